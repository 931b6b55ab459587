/*
 * Brightcove event listener whose action is chosen by the eventType fixed at construction, not by
 * the incoming event, which is ignored; each case acts on the held activity.
 */
package app.player

import android.view.View
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

class PlayerActivityEventListener (private val activity : PlayerActivity, val eventType : Int) : EventListener {
    override fun processEvent(event: Event) {
        // 0 calls updateQualityOptions, 1 seekToWatchedPosition, 2 restartVideoAfterAd, 3
        // resumeAfterAd; any other value, such as -1 or 4, hides the ad close button.
        when (eventType) {
            0 -> PlayerActivity.updateQualityOptions(activity)
            1 -> {
                PlayerActivity.seekToWatchedPosition(activity)
            }
            2 -> {
                PlayerActivity.restartVideoAfterAd(activity)
            }
            3 -> {
                PlayerActivity.resumeAfterAd(activity)
            }
            else -> activity.adCloseButton.visibility = View.GONE
        }
    }
}
