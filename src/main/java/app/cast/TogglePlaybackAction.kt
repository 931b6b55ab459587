/*
 * Toggles remote playback in the current cast session.
 */
package app.cast

import tv.accedo.vdk.chromecast.CastDelegate

class TogglePlaybackAction(private val castDelegate: CastDelegate) {

    /**
     * If any link in the chain is null, such as no session, the call does nothing.
     */
    fun toggle() {
        castDelegate
            .castContext
            ?.sessionManager
            ?.currentCastSession
            ?.remoteMediaClient
            ?.togglePlayback()
    }
}
