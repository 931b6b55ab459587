// Stand-in for the Brightcove Player SDK's display component (com.brightcove.player.display), which
// the registry does not serve. Only the members the app calls.
package com.brightcove.player.display

/** What the view is showing: [isLive] for a stream without an end. */
class VideoDisplayComponent {
    var isLive: Boolean = false
}
