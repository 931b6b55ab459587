package usecase.impl

import app.auth.AuthRepository
import session.RefreshUserTokenUseCase

class RefreshUserTokenImpl(
    private val accountRepository: AuthRepository,
) : RefreshUserTokenUseCase {
    /**
     * The Boolean is the login state the repository reports.
     */
    override suspend fun refreshUserToken(): Result<Boolean> = runCatching { accountRepository.isLoggedIn() }
}
