// Stand-in for Adjust's Samsung install referrer plugin (com.adjust.sdk:adjust-android-samsung-referrer),
// which the registry does not serve: reading the referrer, the only member the app calls, does nothing here.
package com.adjust.sdk.samsung

import android.content.Context

/** Stand-in for the Samsung install referrer reader: there is no Galaxy Store referrer here. */
object AdjustSamsungReferrer {
    @JvmStatic
    fun readSamsungReferrer(context: Context) {}
}
