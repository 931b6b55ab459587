package tv.accedo.elevate.data.local.datasource

import android.content.Context
import app.repository.AnalyticsRepository

/**
 * Remembers on the device which once-only analytics events were sent (shared preferences
 * "local_analytics"): the first app launch once per installation, the main-screen and first-watch
 * events once per signed-in user (cleared by [clearUserData]). Each log call runs its callback,
 * which sends the event, only the first time.
 */
class LocalAnalyticsDataSourceHelperImpl(context: Context) : AnalyticsRepository {

    private val preferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE)

    override suspend fun clearUserData() {
        preferences.edit().remove(KEY_MAIN_SCREEN).remove(KEY_FIRST_WATCH).commit()
    }

    override suspend fun logMainScreenEvent(onComplete: () -> Unit) = once(KEY_MAIN_SCREEN, onComplete)

    override suspend fun logAppLaunchIfFirst(onComplete: () -> Unit) = once(KEY_APP_LAUNCH, onComplete)

    override suspend fun logFirstStartWatchEvent(isFavorite: Boolean, isPurchased: Boolean, onComplete: () -> Unit) =
        once(KEY_FIRST_WATCH, onComplete)

    private fun once(key: String, onComplete: () -> Unit) {
        if (preferences.getBoolean(key, false)) return
        preferences.edit().putBoolean(key, true).commit()
        onComplete()
    }

    private companion object {
        const val PREFERENCES_NAME = "local_analytics"
        const val KEY_APP_LAUNCH = "app_launch_logged"
        const val KEY_MAIN_SCREEN = "main_screen_logged"
        const val KEY_FIRST_WATCH = "first_watch_logged"
    }
}
