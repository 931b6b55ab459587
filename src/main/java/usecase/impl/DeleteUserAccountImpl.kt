/*
 * Calls the auth repository's signOut and returns its Result as-is; nothing else runs here.
 */
package usecase.impl

import app.auth.AuthRepository
import session.DeleteUserAccountUseCase

class DeleteUserAccountImpl(
    private val accountRepository: AuthRepository
) : DeleteUserAccountUseCase {
    override suspend fun invoke(): Result<Unit> {
        return accountRepository.signOut()
    }
}
