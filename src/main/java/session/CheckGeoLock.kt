package session

/**
 * Tells whether the content service refuses this region.
 */
interface CheckGeoLock {
    suspend fun isGeoLocked(): Boolean
}
