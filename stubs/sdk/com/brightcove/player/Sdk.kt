// Stand-in for the Brightcove Player SDK (com.brightcove.player), which the registry does not serve.
// Only the members the app calls.
package com.brightcove.player

/** The SDK's version, reported with playback analytics. */
object Sdk {
    @JvmStatic
    fun getVersionName(): String = "stand-in-1.0"
}
