/*
 * Reports geo-locked only when the subscription-active check returns a failure; any successful
 * result, whatever its value, counts as unlocked.
 */
package usecase.impl

import app.auth.ContentRepository
import session.CheckGeoLock

class CheckGeoLockImpl(
    private val contentRepository: ContentRepository
) : CheckGeoLock {

    override suspend fun isGeoLocked(): Boolean {
        return contentRepository.isSubscriptionActive().isFailure
    }
}
