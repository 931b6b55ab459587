/*
 * Starts the app with startApp against the StubServer. selectDevice clicks the route button in the
 * view tree and then the Living Room TV row in the chooser dialog. The test reads the cast
 * delegate's mediaStateFlow: connected first, then the movie playing with its duration and growing
 * progress. It then checks that the title appears twice on screen and that the expanded
 * controller's time text ends in that duration.
 */
package app.cast

import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.mediarouter.app.ElevateMediaRouteButton
import app.AppDriver
import app.journey.startApp
import app.PlayServicesDevice
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import app.DeviceTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import stubs.StubServer
import tv.accedo.elevate.app.ElevateActivity
import tv.accedo.elevate.app.ElevateApplication
import tv.accedo.elevate.app.ui.cast.AlsharCastExpandedActivity
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.MovieMedia
import tv.accedo.vdk.chromecast.ConnectionState
import tv.accedo.vdk.chromecast.PlayerState

/**
 * Casting from the started app to the stand-in cast device: the route button's chooser lists the
 * device, selecting it starts a session, playing a movie sends the catalogue's video to the device,
 * whose progress the mini controller and the expanded controller show.
 */
@RunWith(DeviceTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = ElevateApplication::class, shadows = [PlayServicesDevice::class])
class CastTest {
    /**
     * Built with the instance, before start runs, so cmsBaseUrl exists when the property is set.
     */
    private val server = StubServer.start()
    private lateinit var activity: ElevateActivity
    private lateinit var driver: AppDriver

    @Before
    fun start() {
        System.setProperty("cms.baseUrl", server.cmsBaseUrl)
        AppDriver.identifyDevice()
        // startApp returns an AppDriver over the launched activity, which this class uses as its
        // ElevateActivity.
        driver = startApp()
        activity = driver.activity as ElevateActivity
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("cms.baseUrl")
    }

    /**
     * Searches depth-first, the view before its children in order, and returns the first match or
     * null.
     */
    private fun <T> find(v: View, match: (View) -> Boolean): View? =
        if (match(v)) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find<T>(g.getChildAt(it), match) } }

    /** Taps the cast button and, in its chooser, the device. */
    private fun selectDevice() {
        find<View>(activity.window.decorView) { it is ElevateMediaRouteButton }!!.performClick()
        driver.waitFor(500)
        // single() fails unless the chooser is the only dialog fragment, and dialog!! fails unless
        // it is shown.
        val chooser = activity.supportFragmentManager.fragments.filterIsInstance<DialogFragment>().single().dialog!!
        var item = find<View>(chooser.window!!.decorView) { it is TextView && it.text == "Living Room TV" }!!
        // Climbs from the text to the row that is the AdapterView's direct child, because
        // getPositionForView and performItemClick work on rows.
        while (item.parent !is AdapterView<*>) item = item.parent as View
        val list = item.parent as AdapterView<*>
        list.performItemClick(item, list.getPositionForView(item), 0)
        driver.settle()
    }

    @Test
    fun theSelectedDevicePlaysTheMovieAndTheMiniControllerShowsIt() {
        selectDevice()
        // Read after settle, so the session started by the click is already in the state flow.
        val delegate = activity.castDelegate.value
        assertEquals(ConnectionState.CONNECTED, delegate.mediaStateFlow.value.connectionState)

        with(ElevateActivity) { activity.playMedia(MovieMedia(Movie(id = "m-desert-road", title = "The Desert Road"))) }
        driver.settle()
        // Two more seconds let the device report progress, which must be at least 2000 ms below.
        driver.waitFor(2000)
        val playback = delegate.mediaStateFlow.value.playbackInfo
        assertEquals("m-desert-road", playback.mediaInfo.contentId)
        assertEquals(PlayerState.PLAYING, playback.playerState)
        // 6,240,000 ms is 104 minutes, the 1:44:00 the expanded controller shows at the end of its
        // time text.
        assertEquals(6_240_000L, playback.durationMs)
        assertTrue(playback.progressMs.toString(), playback.progressMs >= 2000)
        // the home row's card and the mini controller above the bottom bar
        assertEquals(2, driver.texts().count { it == "The Desert Road" })

        // the mini controller's tap opens the expanded controller, which follows the device
        CastExpandedLauncher({ activity.startActivity(it) }, activity, delegate).invoke()
        // Robolectric records the startActivity call made by the launcher; nextStartedActivity
        // returns that intent, and the expanded activity is built from it.
        val expanded = AppDriver(Robolectric.buildActivity(AlsharCastExpandedActivity::class.java, shadowOf(activity).nextStartedActivity).setup().get())
        expanded.waitFor(1500)
        // The time text is expected as position / 1:44:00, matching durationMs; on failure the
        // message lists all the texts.
        assertTrue(expanded.texts().toString(), "The Desert Road" in expanded.texts() && expanded.texts().any { it.endsWith("/ 1:44:00") })
    }
}
