package session

import tv.accedo.elevate.domain.model.muid.MuidResponse

/**
 * Links the signed-in user to their middleware id.
 */
interface MuidUpdater {
    suspend fun updateUserMuid(): Result<MuidResponse>
}
