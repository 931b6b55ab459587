/*
 * Creates a user MUID by delegating to the MUID repository and returning its Result unchanged,
 * success or failure.
 */
package usecase.impl

import app.auth.MuidRepository
import tv.accedo.elevate.domain.model.muid.MuidResponse
import session.CreateUserMuidUseCase

class CreateUserMuidImpl(
    private val muidRepository: MuidRepository
) : CreateUserMuidUseCase {
    override suspend fun invoke(): Result<MuidResponse> {
        return muidRepository.createUserMuid()
    }
}
