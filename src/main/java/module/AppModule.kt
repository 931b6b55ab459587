package module

import android.content.Context

/** Holds the application context that the application component hands to the objects it builds. */
class AppModule(@JvmField val context: Context)
