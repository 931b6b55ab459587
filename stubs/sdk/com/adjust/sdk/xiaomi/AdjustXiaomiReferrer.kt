// Stand-in for Adjust's Xiaomi install referrer plugin (com.adjust.sdk:adjust-android-xiaomi-referrer),
// which the registry does not serve: reading the referrer, the only member the app calls, does nothing here.
package com.adjust.sdk.xiaomi

import android.content.Context

/** Stand-in for the Xiaomi install referrer reader: there is no GetApps referrer here. */
object AdjustXiaomiReferrer {
    @JvmStatic
    fun readXiaomiReferrer(context: Context) {}
}
