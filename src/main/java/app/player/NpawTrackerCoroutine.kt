/*
 * Copies the user's muid from the player view model into field t of the given holder.
 */
package app.player

import tv.accedo.elevate.feature.player.brightcove.PlayerActivity
import z8.a_2

class NpawTrackerCoroutine(
    private val holder: a_2,
    private val activity: PlayerActivity,
) {

    suspend fun trackNpaw() {
        holder.t = activity.viewModel.getUserMuid()
    }
}
