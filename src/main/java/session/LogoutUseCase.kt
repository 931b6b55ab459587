package session

/**
 * Signs the user out.
 */
interface LogoutUseCase {
    suspend fun logout(): Result<Unit>
}
