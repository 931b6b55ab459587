package app.util

import android.content.Context
import android.content.pm.ApplicationInfo

/**
 * True when the app was built debuggable (android:debuggable in its manifest).
 */
fun isDebuggable(context: Context): Boolean =
    (context.applicationInfo.flags and ApplicationInfo.FLAG_DEBUGGABLE) != 0
