/*
 * Dispatches Brightcove player events to the activity, with the action chosen by a kind number
 * fixed at construction. Kinds 0 to 2 call static helpers on the activity, kind 3 hides the ad
 * close button, and any other kind answers an ad request event. That answer builds an IMA ads
 * request whose tag URL is the view model's VAST template, with its placeholders filled from the
 * current asset, the device and the session. It then attaches the request to the event and
 * responds through the activity's event emitter.
 */
package app.player

import android.view.View
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener
import kotlin.random.Random
import app.datastore.datasource.PreferencesDataSourceImpl
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

class PlayerEventListener(
    private val activity: PlayerActivity,
    private val kind: Int,
) : EventListener {

    override fun processEvent(event: Event) {
        when (kind) {
            0 -> PlayerActivity.attachBandwidthListener(activity)
            1 -> PlayerActivity.enableAdsPlayback(activity)
            2 -> PlayerActivity.pauseAndSavePosition(activity)
            3 -> activity.adCloseButton.visibility = View.GONE
            else -> {
                val request = activity.imaSdkFactory.createAdsRequest()
                request.adTagUrl = activity.viewModel.run {
                    // Fills the ad tag macros with the data of the current asset
                    var url = googleImaCustomVast.replace("{random}", IntRange(0, Int.MAX_VALUE).random(Random.Default).toString())
                    url = url.replace("{mediainfo.description}", mediaAsset?.description.orEmpty())
                    // With no asset, toString on the null duration yields the text null instead of
                    // an empty value.
                    url = url.replace("{player.duration}", mediaAsset?.duration.toString())
                    url = url.replace("{mediainfo.id}", mediaAsset?.id.orEmpty())
                    url = url.replace("{DNT}", "1")
                    url = url.replace("{APP_BUNDLE}", activity.packageName)
                    url = url.replace("{USER_AGENT}", deviceInfo.name)
                    url = url.replace("{AUTOPLAY}", "1")
                    url = url.replace("{APP_STORE_URL}", storeUrlAndroid)
                    url = url.replace("{PLACEMENT}", "1")
                    url = url.replace("{CONTENT_ID}", mediaAsset?.id ?: "")
                    // Episode number and series fill only for Episode assets; other assets get
                    // empty strings.
                    url = url.replace("{CONTENT_EPISODE}", (mediaAsset as? Episode)?.let { it.episodeNumber.toString() } ?: "")
                    url = url.replace("{CONTENT_SERIES}", (mediaAsset as? Episode)?.showTitle ?: "")
                    // Genres are joined by commas without spaces, for example Drama then Comedy
                    // gives Drama,Comedy; no genres or no asset give an empty string.
                    url = url.replace("{CONTENT_GENRE}", mediaAsset?.genres?.fold("") { joined, genre ->
                            (if (joined.isNotEmpty()) "$joined," else joined) + genre.name
                        } ?: "")
                    url = url.replace("{CONTENT_LIVESTREAM}", "0")
                    url = url.replace("{RATING}", mediaAsset?.parentalRatings?.fold("") { joined, rating ->
                            (if (joined.isNotEmpty()) "$joined," else joined) + rating.rating
                        } ?: "")
                    // The cast requires sessionStore to be a PreferencesDataSourceImpl and throws
                    // ClassCastException otherwise.
                    url = url.replace("{content_custom_3_param}", (sessionStore as PreferencesDataSourceImpl).getMuid())
                    // The title placeholder stays in the URL when the asset or its title is null.
                    mediaAsset?.title?.let { url = url.replace("{CONTENT_TITLE}", it) }
                    url
                }
                // The request list is stored under adsRequests before respond, which hands the
                // event back to the emitter.
                event.properties.put("adsRequests", arrayListOf(request))
                activity.eventEmitter.respond(event)
            }
        }
    }
}
