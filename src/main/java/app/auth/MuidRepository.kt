package app.auth

import tv.accedo.elevate.domain.model.muid.MuidResponse
import tv.accedo.elevate.domain.model.muid.SessionResponse

/**
 * Repository of the user's middleware id (muid) and the middleware session of this device.
 */
interface MuidRepository {
    suspend fun createUserMuid(): Result<MuidResponse>
    suspend fun deleteMuid(): Result<Unit>
    suspend fun deleteMuidLocally(): Result<Unit>
    suspend fun saveSession(): Result<SessionResponse>
    suspend fun updateUserMuid(): Result<MuidResponse>
}
