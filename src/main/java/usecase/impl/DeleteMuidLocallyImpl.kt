/*
 * Asks the MUID repository to delete the locally held MUID and returns its Result unchanged.
 */
package usecase.impl

import app.auth.MuidRepository
import session.DeleteMuidLocallyUseCase

class DeleteMuidLocallyImpl(
    private val muidRepository: MuidRepository
) : DeleteMuidLocallyUseCase {
    override suspend fun invoke(): Result<Unit> {
        return muidRepository.deleteMuidLocally()
    }
}
