/*
 * Seeks the activity's base video view to the given position each time it is invoked.
 */
package app.player

import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

class SeekToLambda(
    private val activity: PlayerActivity,
) : (Long) -> Unit {

    override fun invoke(position: Long) {
        PlayerActivity.getBaseVideoView(activity).seekTo(position)
    }
}
