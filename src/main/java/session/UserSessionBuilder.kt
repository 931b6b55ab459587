package session

/**
 * Keeps the stored session in step with sign-in: [observeSession] follows the auth state until
 * its caller is cancelled.
 */
interface UserSessionBuilder {
    suspend fun observeSession()
}
