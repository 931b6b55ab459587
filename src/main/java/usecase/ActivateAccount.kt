package usecase

/**
 * Activates the signed-in user's OSN partner account.
 */
interface ActivateAccount {
    suspend fun activate(): Result<Boolean>
}
