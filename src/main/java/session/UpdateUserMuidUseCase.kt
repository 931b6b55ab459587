/*
 * Implements MuidUpdater by delegating to MuidRepository and returning its Result unchanged.
 */
package session

import app.auth.MuidRepository
import tv.accedo.elevate.domain.model.muid.MuidResponse

class UpdateUserMuidUseCase(
    private val muidRepository: MuidRepository
) : MuidUpdater {
    override suspend fun updateUserMuid(): Result<MuidResponse> {
        return muidRepository.updateUserMuid()
    }
}
