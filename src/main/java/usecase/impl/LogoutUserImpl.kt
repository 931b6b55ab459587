/*
 * Implements logout by returning the auth repository's refreshSession result unchanged.
 */
package usecase.impl

import app.auth.AuthRepository
import session.LogoutUseCase

class LogoutUserImpl(
    private val accountRepository: AuthRepository,
) : LogoutUseCase {
    override suspend fun logout(): Result<Unit> = accountRepository.refreshSession()
}
