/*
 * Starts playback through the player activity's view model each time the dialog it listens to is
 * dismissed.
 */
package app.player

import android.content.DialogInterface
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

class AdDismissListener(
    private val activity: PlayerActivity,
) : DialogInterface.OnDismissListener {

    override fun onDismiss(dialog: DialogInterface) {
        activity.viewModel.startPlayback()
    }
}
