// Stand-in for the Brightcove Player SDK's caption controller (com.brightcove.player.controller),
// which the registry does not serve. Only the members the app calls.
package com.brightcove.player.controller

/** Caption selection; [selectedCaptions] is the index last chosen (one-based, 0 = none). */
class BrightcoveClosedCaptioningController {
    var selectedCaptions: Int = 0
        private set

    fun selectCaptions(index: Int) {
        selectedCaptions = index
    }
}
