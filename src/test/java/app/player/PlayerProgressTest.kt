/*
 * Checks that the player controller's progress and duration texts follow playback on a
 * BaseVideoView. The fetch helper loads a catalogue video from the local StubServer through the
 * Brightcove Catalog, idling the main looper until the listener has a result. The first test
 * registers ProgressEventListener for the progress and duration events, adds the video, then
 * drives the view with emitted events and Robolectric clock advances. The second test calls
 * processEvent directly with a hand-built event map.
 */
package app.player

import android.os.Looper
import com.brightcove.player.edge.Catalog
import com.brightcove.player.edge.CatalogError
import com.brightcove.player.edge.VideoListener
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventEmitterImpl
import com.brightcove.player.model.Video
import com.brightcove.player.view.BaseVideoView
import java.time.Duration
import kotlinx.coroutines.MainScope
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.StubServer

/** The controls' progress texts follow playback, play/pause and seeks (catalogue video from the stand-in). */
@RunWith(RobolectricTestRunner::class)
class PlayerProgressTest {
    /**
     * Each test instance starts its own server, and stop() shuts it down after every test.
     */
    private val server = StubServer.start()

    @After
    fun stop() = server.stop()

    /**
     * Robolectric's main looper does not run by itself, so the loop sleeps 10 ms and idles it, up
     * to 200 times, letting posted callbacks reach the listener; if nothing arrives, video!!
     * throws.
     */
    private fun fetch(id: String): Video {
        var video: Video? = null
        Catalog.Builder(EventEmitterImpl(), "6000000000001").setBaseURL("${server.baseUrl}/playback/v1/accounts")
            .setPolicy("stub-policy-key").build()
            .findVideoByID(id, object : VideoListener() {
                override fun onVideo(v: Video?) { video = v }
                // error() throws IllegalStateException carrying the catalogue errors, so a failed
                // lookup fails the test.
                override fun onError(errors: List<CatalogError>) = error(errors.toString())
            })
        repeat(200) { if (video == null) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        return video!!
    }

    @Test
    fun playPauseAndSeekMoveTheProgress() {
        val view = BaseVideoView(RuntimeEnvironment.getApplication())
        val controller = PlayerController(view, MainScope(), onHide = {})
        // Registered before view.add, so the duration event that follows the add already reaches
        // the controller, as the assertion right after shows.
        listOf("progress", "videoDurationChanged").forEach { view.eventEmitter.on(it, ProgressEventListener(view, controller, 1)) }
        view.add(fetch("m-desert-road"))
        // An hour or more shows an hours field without a leading zero; shorter times use mm:ss, as
        // "01:30" in the second test.
        assertEquals("1:44:00", controller.progressState.value.duration)

        view.eventEmitter.emit("play")
        // Advancing the clock 3 s while playing puts the playhead at 3000 ms, shown as "00:03".
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertEquals("00:03", controller.progressState.value.progress)
        // fastForward moves 10 s ahead, from 3 s to 13 s; rewind later moves back from 13 s to 3
        // s.
        view.eventEmitter.emit("fastForward")
        assertEquals("00:13", controller.progressState.value.progress)
        view.eventEmitter.emit("pause")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        // Five more seconds of clock after pause leave the position at 13000 ms.
        assertEquals(13_000L, view.currentPositionLong)
        view.eventEmitter.emit("rewind")
        assertEquals("00:03", controller.progressState.value.progress)
    }

    @Test
    fun durationFallsBackToTheIntegerDuration() {
        val view = BaseVideoView(RuntimeEnvironment.getApplication())
        val controller = PlayerController(view, MainScope(), onHide = {})
        // With progressBarPlayheadPosition -1, the shown progress comes from playheadPosition,
        // 5000 ms → "00:05", and the integer duration 90000 ms gives "01:30".
        ProgressEventListener(view, controller, 1)
            .processEvent(Event("progress", hashMapOf("duration" to 90_000, "progressBarPlayheadPosition" to -1, "playheadPosition" to 5_000)))
        assertEquals("01:30", controller.progressState.value.duration)
        assertEquals("00:05", controller.progressState.value.progress)
    }
}
