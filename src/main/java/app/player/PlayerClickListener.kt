/*
 * Handles a click on a player view by kind: kind 0 dismisses the error dialog if one exists, and
 * any other kind finishes the activity.
 */
package app.player

import android.view.View
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

class PlayerClickListener(
    private val activity: PlayerActivity,
    private val kind: Int,
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (kind) {
            0 -> activity.errorDialog?.dismiss()
            else -> activity.finish()
        }
    }
}
