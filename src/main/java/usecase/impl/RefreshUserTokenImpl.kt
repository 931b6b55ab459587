package usecase.impl

import app.auth.AuthRepository
import kotlinx.coroutines.flow.Flow
import session.RefreshUserTokenUseCase
import tv.accedo.elevate.domain.model.AuthState

class RefreshUserTokenImpl(
    private val accountRepository: AuthRepository,
) : RefreshUserTokenUseCase {
    /**
     * The Boolean is the login state the repository reports.
     */
    override suspend fun refreshUserToken(): Result<Boolean> = runCatching { accountRepository.isLoggedIn() }

    /** The sign-in state as the repository reports it, as it changes. */
    fun observeAuthState(): Flow<AuthState> = accountRepository.observeAuthState()
}
