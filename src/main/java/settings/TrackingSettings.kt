package settings

import android.content.Context

/** Name of the preference holding the user's analytics tracking choice. */
const val TRACKING_ENABLED_KEY = "tracking_enabled"

/** Whether the user allows analytics tracking; on unless turned off in the app's preferences. */
fun isTrackingEnabled(context: Context): Boolean =
    context.getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)
        .getBoolean(TRACKING_ENABLED_KEY, true)
