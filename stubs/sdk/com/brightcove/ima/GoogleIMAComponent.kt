// Stand-in for the Brightcove IMA plugin (com.brightcove.ima) and the ad service behind it, which the
// registry does not serve. Only the members the app calls. Ads are read from the VAST tag and played
// by a clock; nothing is rendered.
package com.brightcove.ima

import android.os.Handler
import android.os.Looper
import com.brightcove.player.ads.ExoAdPlayer
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.model.CuePoint
import com.brightcove.player.view.BaseVideoView
import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.AdPodInfo
import com.google.ads.interactivemedia.v3.api.AdsRequest
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo
import java.net.URL
import java.util.concurrent.Executors

/**
 * Plays an ad break at each AD cue point the view passes: it asks the app for the ad requests
 * (request "adsRequestForVideo", answered with "adsRequests"), fetches the first request's VAST tag,
 * pauses the content and plays each <Ad> for its <Duration>, emitting "adBreakStarted",
 * "adStarted"/"adCompleted" (property "adEvent": an [AdEvent]), "adProgress", "adBreakCompleted"
 * and "didResumeContent", then resumes the content. A tag that can't be read gives "adError".
 */
class GoogleIMAComponent(private val videoView: BaseVideoView, private val eventEmitter: EventEmitter) {
    val adsPlayer = ExoAdPlayer(eventEmitter)
    private val main = Handler(Looper.getMainLooper())

    init {
        eventEmitter.on("cuePoint") { event ->
            @Suppress("UNCHECKED_CAST")
            val ads = (event.properties["cue_points"] as? List<CuePoint>).orEmpty().filter { it.cuePointType == CuePoint.CuePointType.AD }
            if (ads.isNotEmpty() && !adsPlayer.isPlayingAd) requestAds(ads)
        }
    }

    private fun requestAds(cues: List<CuePoint>) {
        eventEmitter.request("adsRequestForVideo", mapOf("cue_points" to cues)) { answer: Event ->
            @Suppress("UNCHECKED_CAST")
            val tag = (answer.properties["adsRequests"] as? List<AdsRequest>)?.firstOrNull()?.adTagUrl ?: return@request
            io.execute {
                val durations = try {
                    Regex("<Duration>\\s*(\\d+):(\\d+):(\\d+)").findAll(URL(tag).readText())
                        .map { m -> m.groupValues.drop(1).map(String::toLong).let { (h, mi, s) -> h * 3600 + mi * 60 + s } }.toList()
                } catch (e: Exception) {
                    null
                }
                main.post {
                    if (durations.isNullOrEmpty()) eventEmitter.emit("adError", mapOf("error" to "No ads at $tag"))
                    else playBreak(durations)
                }
            }
        }
    }

    private fun playBreak(durations: List<Long>) {
        videoView.stopPlayback()
        eventEmitter.emit("adBreakStarted")
        adsPlayer.play(durations.mapIndexed { i, d -> Ad("ad-${i + 1}", d.toDouble(), AdPodInfo(durations.size, i + 1)) }) {
            eventEmitter.emit("adBreakCompleted")
            eventEmitter.emit("didResumeContent")
            videoView.start()
        }
    }

    companion object {
        private val io = Executors.newCachedThreadPool { r -> Thread(r, "ad-service").apply { isDaemon = true } }
    }
}
