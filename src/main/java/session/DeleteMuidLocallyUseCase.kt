package session

/**
 * Forgets the user's middleware id on this device.
 */
interface DeleteMuidLocallyUseCase {
    suspend operator fun invoke(): Result<Unit>
}
