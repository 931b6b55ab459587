package app.journey

import app.StandInServer
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import app.DeviceTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import tv.accedo.elevate.app.ElevateApplication

/**
 * A signed-in user downloads a movie and an episode from their details pages' Download buttons;
 * both then show in Downloads. On mobile data with Wi-Fi only set, each asks first: the movie
 * waits after Cancel, and OK on the episode's dialog lets both go.
 */
@RunWith(DeviceTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = ElevateApplication::class)
class DownloadFromDetailsTest {
    @get:Rule
    val standIn = StandInServer()

    @Test
    fun aMovieAndAnEpisodeDownloadedFromTheirPagesShowInDownloads() {
        val driver = startSignedIn(standIn.server)
        driver.go("back")
        driver.await("The Desert Road")
        driver.go("tap:The Desert Road")
        driver.await("Download")
        driver.go("tap:Download")
        driver.await("Download only on Wi-Fi")
        driver.go("tap:Cancel")
        driver.go("back")
        // Signed in, the bar's fifth entry is More, whose page lists Downloads.
        driver.go("tap:More")
        driver.go("tap:Downloads")
        val waiting = driver.await("The Desert Road")
        assertTrue(waiting.toString(), "Queued" in waiting)
        driver.go("back")
        driver.go("back")
        driver.go("tap:Kitchen Rules")
        driver.await("Download")
        driver.go("tap:Download")
        driver.await("Download only on Wi-Fi")
        driver.go("tap:OK")
        driver.go("back")
        driver.go("tap:More")
        driver.go("tap:Downloads")
        val list = driver.await("Kitchen Rules")
        assertTrue(list.toString(), "The Desert Road" in list && "Kitchen Rules" in list && "Completed" in list)
    }
}
