// Stand-in for the Brightcove Player SDK's text helpers (com.brightcove.player.util), which the
// registry does not serve. Only the members the app calls.
package com.brightcove.player.util

import java.util.Locale

object StringUtil {
    /** Milliseconds as "mm:ss", or "h:mm:ss" from one hour on; negative times count as zero. */
    @JvmStatic
    fun stringForTime(timeMs: Long): String {
        val total = maxOf(timeMs, 0L) / 1000
        val hours = total / 3600
        val minutes = total / 60 % 60
        val seconds = total % 60
        return if (hours > 0) String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
        else String.format(Locale.US, "%02d:%02d", minutes, seconds)
    }
}
