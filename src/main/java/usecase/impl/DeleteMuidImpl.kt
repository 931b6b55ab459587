/*
 * Deletes the MUID through the MUID repository, passing its Result straight back to the caller.
 */
package usecase.impl

import app.auth.MuidRepository
import session.DeleteMuidUseCase

class DeleteMuidImpl(
    private val muidRepository: MuidRepository
) : DeleteMuidUseCase {

    override suspend fun invoke(): Result<Unit> {
        return muidRepository.deleteMuid()
    }
}
