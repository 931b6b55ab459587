// Stand-in for the Brightcove IMA plugin's ad player (com.brightcove.player.ads), which the registry
// does not serve. Only the members the app calls. Plays ads by a clock.
package com.brightcove.player.ads

import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import com.brightcove.player.event.EventEmitter
import com.google.ads.interactivemedia.v3.api.Ad
import com.google.ads.interactivemedia.v3.api.AdEvent
import com.google.ads.interactivemedia.v3.api.player.AdMediaInfo

/** Plays the ads of a break one after another; [pauseAd]/[playAd] pause and resume the current one. */
class ExoAdPlayer(private val eventEmitter: EventEmitter) {
    val defaultAdMediaInfo = AdMediaInfo("")
    var currentAdMediaInfo: AdMediaInfo? = null
        private set
    var isPlayingAd: Boolean = false
        private set

    private val handler = Handler(Looper.getMainLooper())
    private var ads: List<Ad> = emptyList()
    private var index = 0
    private var progressMs = 0L
    private var lastTick = 0L
    private var onDone: () -> Unit = {}
    private val tick = Runnable { advance() }

    internal fun play(ads: List<Ad>, onDone: () -> Unit) {
        this.ads = ads
        this.onDone = onDone
        index = 0
        startAd()
    }

    private fun startAd() {
        val ad = ads[index]
        currentAdMediaInfo = AdMediaInfo(ad.adId)
        progressMs = 0L
        eventEmitter.emit("adStarted", mapOf("adEvent" to AdEvent("STARTED", ad)))
        playAd(currentAdMediaInfo!!)
    }

    /**
     * Under IMA's VideoAdPlayer contract, playAd plays the media it is given. Here info is
     * ignored, and the call only restarts the clock of the current ad; pauseAd also ignores its
     * argument.
     */
    fun playAd(info: AdMediaInfo) {
        if (isPlayingAd || ads.isEmpty()) return
        isPlayingAd = true
        lastTick = SystemClock.uptimeMillis()
        handler.postDelayed(tick, TICK_MS)
        if (progressMs > 0) eventEmitter.emit("adResumed", mapOf("adEvent" to AdEvent("RESUMED", ads[index])))
    }

    fun pauseAd(info: AdMediaInfo) {
        if (!isPlayingAd) return
        isPlayingAd = false
        handler.removeCallbacks(tick)
        eventEmitter.emit("adPaused", mapOf("adEvent" to AdEvent("PAUSED", ads[index])))
    }

    private fun advance() {
        if (!isPlayingAd) return
        val now = SystemClock.uptimeMillis()
        progressMs += now - lastTick
        lastTick = now
        val ad = ads[index]
        eventEmitter.emit("adProgress", mapOf("adProgress" to progressMs, "adEvent" to AdEvent("AD_PROGRESS", ad)))
        if (progressMs >= (ad.duration * 1000).toLong()) {
            isPlayingAd = false
            eventEmitter.emit("adCompleted", mapOf("adEvent" to AdEvent("COMPLETED", ad)))
            if (++index < ads.size) startAd() else {
                ads = emptyList()
                currentAdMediaInfo = null
                onDone()
            }
        } else {
            handler.postDelayed(tick, TICK_MS)
        }
    }

    companion object {
        const val TICK_MS = 250L
    }
}
