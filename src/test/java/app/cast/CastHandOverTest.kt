/*
 * Starts the app as a device does: DeviceTestRunner installs the content providers, the
 * application is created lazily, and PlayServicesDevice makes casting available. The test plays a
 * movie in PlayerActivity and then selects the media route named Living Room TV. It expects the
 * cast session's remote client to hold the same content id at about the position already played,
 * and the player to be finishing.
 */
package app.cast

import androidx.mediarouter.media.MediaRouter
import app.AppDriver
import app.PlayServicesDevice
import com.google.android.gms.cast.framework.CastContext
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import app.DeviceTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import stubs.StubServer
import tv.accedo.elevate.app.ElevateActivity
import tv.accedo.elevate.app.ElevateApplication
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.MovieMedia
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

/** A cast session that connects while the player plays takes the video over at its position and closes the player. */
@RunWith(DeviceTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = ElevateApplication::class, shadows = [PlayServicesDevice::class])
class CastHandOverTest {
    /**
     * Started when the instance is built, before the lazy application exists, so the test body can
     * point cms.baseUrl at it first.
     */
    private val server = StubServer.start()

    @After
    fun stop() {
        server.stop()
        System.clearProperty("cms.baseUrl")
    }

    @Test
    fun connectingWhilePlayingHandsTheVideoToTheDevice() {
        // The property and the device id must both be set before getApplication below, which
        // creates the lazy application that reads them.
        System.setProperty("cms.baseUrl", server.cmsBaseUrl)
        AppDriver.identifyDevice()
        val app = RuntimeEnvironment.getApplication()
        // Gives the network internet capability, which the app needs before it starts.
        AppDriver.connect(app)
        // Uses the package's launch intent, as the launcher would; setup runs create through
        // resume.
        val main = Robolectric.buildActivity(ElevateActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        AppDriver(main).settle()
        // playMedia is an extension reached through the activity's companion; it starts the
        // player, whose intent nextStartedActivity returns below.
        with(ElevateActivity) { main.playMedia(MovieMedia(Movie(id = "m-desert-road", title = "The Desert Road"))) }
        val player = Robolectric.buildActivity(PlayerActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        val driver = AppDriver(player)
        // Three seconds of main looper lets playback start and run, which the position check below
        // relies on.
        driver.waitFor(3000)
        assertTrue(player.baseVideoView.isPlaying)

        val router = MediaRouter.getInstance(player)
        router.selectRoute(router.routes.single { it.name == "Living Room TV" })
        driver.waitFor(1000)
        val client = CastContext.getSharedInstance(player).sessionManager.currentCastSession!!.remoteMediaClient
        assertEquals("m-desert-road", client.mediaInfo?.contentId)
        // Requires 2500 ms, below the roughly 3 s played, to leave some margin; the message prints
        // the actual position on failure.
        assertTrue(client.approximateStreamPosition.toString(), client.approximateStreamPosition >= 2_500L)
        // The handover is expected to finish the player once the device has taken the video.
        assertTrue(player.isFinishing)
    }
}
