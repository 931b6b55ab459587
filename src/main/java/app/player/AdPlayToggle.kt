/*
 * Toggles the IMA ad player between paused and playing, reading whether an ad is playing fresh on
 * each invocation.
 */
package app.player

import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

class AdPlayToggle(
    private val activity: PlayerActivity,
) : () -> Unit {

    override fun invoke() {
        val imaPlugin = activity.imaPlugin
        val isPlaying = imaPlugin?.adsPlayer?.isPlayingAd == true
        if (isPlaying) {
            val adsPlayer = imaPlugin?.adsPlayer
            // Falls back to the default ad media info when no current one is set; a null plugin or
            // ads player makes either branch do nothing.
            adsPlayer?.pauseAd(adsPlayer.currentAdMediaInfo ?: adsPlayer.defaultAdMediaInfo)
        } else {
            imaPlugin?.adsPlayer?.run {
                playAd(currentAdMediaInfo ?: defaultAdMediaInfo)
            }
        }
    }
}
