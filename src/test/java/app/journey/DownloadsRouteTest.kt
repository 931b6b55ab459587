package app.journey

import app.AppDriver
import app.StandInServer
import app.di.AppComponent
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import app.DeviceTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import tv.accedo.elevate.app.ElevateActivity
import tv.accedo.elevate.app.ElevateApplication
import tv.accedo.elevate.domain.model.download.DownloadContent

/**
 * The started app's Downloads entry shows what the app's one download engine holds: a movie and a
 * show, whose card filters the list to its episodes under their season header.
 */
@RunWith(DeviceTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = ElevateApplication::class)
class DownloadsRouteTest {
    @get:Rule
    val standIn = StandInServer()
    private val server get() = standIn.server

    @Test
    fun downloadsListMoviesAndShowsAndAShowFiltersToItsSeasons() {
        val app = RuntimeEnvironment.getApplication() as ElevateApplication
        AppDriver.connect(app)
        val driver = AppDriver(Robolectric.buildActivity(ElevateActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup().get())
        driver.settle()
        // Downloads started elsewhere in the app (a details page) land in the same engine.
        val engine = (app.generatedComponent() as AppComponent).createVersionSource()
        engine.download(DownloadContent("m1", "Desert Road", "", "", duration = 1L), "${server.baseUrl}/images/m1-portrait.png")
        engine.download(DownloadContent("e1", "Pilot", "", "", showId = "s1", showTitle = "Old City", seasonNumber = 1, episodeNumber = 1, duration = 1L), "${server.baseUrl}/images/e1.png")
        driver.go("tap:Downloads")
        val list = driver.await("Old City")
        assertTrue(list.toString(), "Desert Road" in list && "Old City" in list)
        driver.go("tap:Old City")
        val episodes = driver.await("Season 1")
        assertTrue(episodes.toString(), "Season 1" in episodes && "Desert Road" !in episodes)
    }
}
