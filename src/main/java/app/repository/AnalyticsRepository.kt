/*
 * Declares suspending analytics calls. The logging calls take an onComplete callback, and
 * clearUserData does not.
 */
package app.repository

interface AnalyticsRepository {

    suspend fun clearUserData()

    suspend fun logMainScreenEvent(onComplete: () -> Unit)

    suspend fun logAppLaunchIfFirst(onComplete: () -> Unit)

    suspend fun logFirstStartWatchEvent(
        isFavorite: Boolean,
        isPurchased: Boolean,
        onComplete: () -> Unit
    )
}
