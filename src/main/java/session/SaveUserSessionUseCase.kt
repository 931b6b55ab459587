package session

import tv.accedo.elevate.domain.model.muid.SessionResponse

/**
 * Records this device's session (device, app and locale) on the middleware.
 */
interface SaveUserSessionUseCase {
    suspend fun saveUserSession(): Result<SessionResponse>
}
