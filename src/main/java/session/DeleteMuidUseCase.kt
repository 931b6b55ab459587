package session

/**
 * Deletes the user's middleware id on the middleware.
 */
interface DeleteMuidUseCase {
    suspend operator fun invoke(): Result<Unit>
}
