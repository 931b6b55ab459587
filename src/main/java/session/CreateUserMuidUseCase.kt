package session

import tv.accedo.elevate.domain.model.muid.MuidResponse

/**
 * Creates the user's middleware id.
 */
interface CreateUserMuidUseCase {
    suspend operator fun invoke(): Result<MuidResponse>
}
