package app.journey

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.drawToBitmap
import app.AppDriver
import app.StandInServer
import app.di.AppComponent
import com.sun.net.httpserver.HttpServer
import java.net.InetSocketAddress
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import app.DeviceTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import tv.accedo.elevate.app.ElevateActivity
import tv.accedo.elevate.app.ElevateApplication
import tv.accedo.elevate.domain.model.download.DownloadContent
import tv.accedo.elevate.domain.model.download.DownloadState
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity

/**
 * In Downloads a running download pauses and resumes from its indicator, a completed one plays in
 * the player, and one is deleted after its confirmation.
 */
@RunWith(DeviceTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = ElevateApplication::class)
class DownloadsActionsTest {
    @get:Rule
    val standIn = StandInServer()

    /** A source that trickles out 100 KB over about ten seconds, so a download can be caught running. */
    private val slow = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0).apply {
        createContext("/video") { exchange ->
            exchange.sendResponseHeaders(200, 100 * 1024L)
            exchange.responseBody.use { out -> repeat(100) { out.write(ByteArray(1024)); out.flush(); Thread.sleep(100) } }
        }
        start()
    }

    @After
    fun stop() = slow.stop(0)

    @Test
    fun aDownloadPausesResumesPlaysAndIsDeleted() {
        val app = RuntimeEnvironment.getApplication() as ElevateApplication
        AppDriver.connect(app)
        val activity = Robolectric.buildActivity(ElevateActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get()
        val driver = AppDriver(activity)
        driver.settle()
        // The device is on mobile data: turn Wi-Fi only off in Account, so the download runs.
        driver.go("tap:More")
        driver.go("tap:Account")
        driver.nodes().first { it.config.getOrNull(SemanticsProperties.ToggleableState) != null }.config[SemanticsActions.OnClick].action!!()
        driver.go("back")
        val engine = (app.generatedComponent() as AppComponent).createVersionSource()
        engine.download(DownloadContent("m-desert-road", "The Desert Road", "", "", duration = 1L), "http://127.0.0.1:${slow.address.port}/video")
        driver.go("tap:Downloads")
        assertTrue(driver.texts().toString(), driver.awaitState("Downloading"))
        driver.go("tap:Download")
        // The list shows a download's state as it was when the list was opened: open it again.
        driver.reopen()
        assertTrue(driver.texts().toString(), driver.awaitState("Paused"))
        driver.go("tap:Download")
        val end = System.currentTimeMillis() + 30_000
        while (engine.repository.stateFlow.value["m-desert-road"]?.state != DownloadState.Completed && System.currentTimeMillis() < end) driver.waitFor(200)
        driver.reopen()
        assertTrue(driver.texts().toString(), driver.awaitState("Completed"))

        // The card's play and remove buttons are the unlabelled icon buttons, left and right of its title.
        val buttons = driver.nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null && it.children.isEmpty() }
        buttons.minBy { it.boundsInRoot.left }.config[SemanticsActions.OnClick].action!!()
        driver.waitFor(500)
        assertEquals(PlayerActivity::class.java.name, shadowOf(activity).nextStartedActivity?.component?.className)

        buttons.maxBy { it.boundsInRoot.right }.config[SemanticsActions.OnClick].action!!()
        driver.await("Delete this download?")
        driver.go("tap:Yes")
        driver.waitFor(1000)
        assertTrue(driver.texts().toString(), "The Desert Road" !in driver.texts())
    }

    /** Leaves Downloads for Home and opens it again. */
    private fun AppDriver.reopen() {
        go("tap:Home")
        go("tap:Downloads")
    }

    /** Runs the app until a download's state line starts with [state]. */
    private fun AppDriver.awaitState(state: String, maxMs: Long = 10_000): Boolean {
        val end = System.currentTimeMillis() + maxMs
        while (texts().none { it.startsWith(state) } && System.currentTimeMillis() < end) {
            waitFor(100)
            activity.window.decorView.drawToBitmap()
        }
        return texts().any { it.startsWith(state) }
    }
}
