/*
 * Closes the track selection dialog, then restarts playback on the activity's video view.
 */
package app.player

import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

class DismissAndResumeAction(
    private val activity: PlayerActivity,
) : () -> Unit {
    override fun invoke() {
        activity.trackSelectionDialog.removeDialogView()
        activity.baseVideoView.start()
    }
}
