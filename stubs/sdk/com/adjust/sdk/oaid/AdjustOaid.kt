// Stand-in for Adjust's OAID plugin (com.adjust.sdk:adjust-android-oaid), which the registry does not
// serve: reading the OAID, the only member the app calls, does nothing here.
package com.adjust.sdk.oaid

import android.content.Context

/** Stand-in for the Adjust OAID reader: the device has no OAID here. */
object AdjustOaid {
    @JvmStatic
    fun readOaid(context: Context) {}
}
