package session

/**
 * Deletes the signed-in user's account.
 */
interface DeleteUserAccountUseCase {
    suspend operator fun invoke(): Result<Unit>
}
