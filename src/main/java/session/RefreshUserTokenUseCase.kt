package session

/**
 * Refreshes the user's sign-in; the Boolean tells whether the user is still signed in.
 */
interface RefreshUserTokenUseCase {
    suspend fun refreshUserToken(): Result<Boolean>
}
