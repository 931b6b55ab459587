package app.player

import android.view.View
import androidx.datastore.preferences.protobuf.h1_2
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventListener
import md.c_2
import od.i_2
import app.datastore.datasource.PreferencesDataSourceImpl
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity
import yf.n_2

/**
 * kind picks one action per instance: 0 to 3 run a fixed activity step, and any other value
 * answers the event with an ads request built from the current asset.
 */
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
                    var url = n_2.v1(
                        googleImaCustomVast,
                        "{random}",
                        h1_2.E0(c_2.a, i_2(0, Int.MAX_VALUE)).toString()
                    )
                    url = n_2.v1(url, "{mediainfo.description}", mediaAsset?.description.orEmpty())
                    // With no asset this becomes the text "null", while the other asset fields
                    // fall back to an empty string.
                    url = n_2.v1(url, "{player.duration}", mediaAsset?.duration.toString())
                    url = n_2.v1(url, "{mediainfo.id}", mediaAsset?.id.orEmpty())
                    url = n_2.v1(url, "{DNT}", "1")
                    url = n_2.v1(url, "{APP_BUNDLE}", activity.packageName)
                    url = n_2.v1(url, "{USER_AGENT}", deviceInfo.name)
                    url = n_2.v1(url, "{AUTOPLAY}", "1")
                    url = n_2.v1(url, "{APP_STORE_URL}", storeUrlAndroid)
                    url = n_2.v1(url, "{PLACEMENT}", "1")
                    url = n_2.v1(url, "{CONTENT_ID}", mediaAsset?.id ?: "")
                    // Only Episode assets carry an episode number and show title; other assets get
                    // empty values here and for the series.
                    url = n_2.v1(
                        url,
                        "{CONTENT_EPISODE}",
                        (mediaAsset as? Episode)?.let { it.episodeNumber.toString() } ?: ""
                    )
                    url = n_2.v1(url, "{CONTENT_SERIES}", (mediaAsset as? Episode)?.showTitle ?: "")
                    // Genre names are joined with commas and no spaces, e.g. Drama and Comedy give
                    // "Drama,Comedy"; no genres or no asset give an empty string.
                    url = n_2.v1(
                        url,
                        "{CONTENT_GENRE}",
                        mediaAsset?.genres?.fold("") { joined, genre ->
                            (if (joined.isNotEmpty()) "$joined," else joined) + genre.name
                        } ?: ""
                    )
                    url = n_2.v1(url, "{CONTENT_LIVESTREAM}", "0")
                    url = n_2.v1(
                        url,
                        "{RATING}",
                        mediaAsset?.parentalRatings?.fold("") { joined, rating ->
                            (if (joined.isNotEmpty()) "$joined," else joined) + rating.rating
                        } ?: ""
                    )
                    // Throws ClassCastException if sessionStore is any other implementation.
                    url = n_2.v1(url, "{content_custom_3_param}", (sessionStore as PreferencesDataSourceImpl).muid)
                    // A null title skips this step, so the title macro is left as it was.
                    mediaAsset?.title?.let { url = n_2.v1(url, "{CONTENT_TITLE}", it) }
                    url
                }
                // The request must be in the event before respond hands the event back to the
                // emitter.
                event.properties.put("adsRequests", arrayListOf(request))
                activity.eventEmitter.respond(event)
            }
        }
    }
}
