// Stand-in for the Brightcove Player SDK's media controller (com.brightcove.player.mediacontroller),
// which the registry does not serve. Only the members the app calls; it draws nothing (the app
// draws its own controls).
package com.brightcove.player.mediacontroller

/** The SDK's controller bar; only its seek bar's markers are kept. */
class BrightcoveMediaController {
    val brightcoveSeekBar = BrightcoveSeekBar()
}

/** The seek bar's ad markers, in milliseconds. */
class BrightcoveSeekBar {
    val markers = ArrayList<Long>()

    fun addMarker(position: Long) {
        markers.add(position)
    }

    fun clearMarkers() = markers.clear()
}
