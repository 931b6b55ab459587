package app.journey

import app.AppDriver
import app.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import android.os.Looper
import org.junit.After
import org.junit.Rule
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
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
import app.di.AppComponent
import kotlinx.coroutines.runBlocking
import tv.accedo.elevate.domain.model.Movie
import usecase.impl.WatchProgressUseCase

/**
 * Browsing in the started app, signed out, against the stand-in server: the home rows, see all,
 * a category, continue watching and search.
 */
@RunWith(DeviceTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = ElevateApplication::class)
class BrowseJourneyTest {
    @get:Rule
    val standIn = StandInServer()

    private var activity: ActivityController<ElevateActivity>? = null

    @After
    fun stop() {
        // Closes the activity and runs the main looper dry, so no Compose work stays pending for the next test.
        activity?.pause()?.stop()?.destroy()
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun start(): AppDriver {
        val app = RuntimeEnvironment.getApplication()
        AppDriver.connect(app)
        activity = Robolectric.buildActivity(ElevateActivity::class.java, app.packageManager.getLaunchIntentForPackage(app.packageName)).setup()
        return AppDriver(activity!!.get()).apply { settle() }
    }

    @Test
    fun homeRowsShowAgainAfterAnotherBarPage() {
        val driver = start()
        driver.await("Trending movies")
        // The launcher's own steps: each lays the new screen out as a frame would.
        driver.step("tap:More")
        driver.step("tap:Home")
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Trending movies", "The Desert Road", "Drama")))
    }

    @Test
    fun continueWatchingSeeAllListsTheLocalWatchHistory() {
        val app = RuntimeEnvironment.getApplication() as ElevateApplication
        val history = WatchProgressUseCase((app.generatedComponent() as AppComponent).createUserContentRepository(), 1)
        runBlocking { history.updateWatchedProgress(Movie(id = "m-night-market", title = "Night Market"), 60, 600) }
        val driver = start()
        driver.await("Continue watching")
        driver.go("tap:See all")
        // The grid shows no titles: its one card carries the free badge.
        assertTrue(driver.await("Free").toString(), driver.texts().containsAll(listOf("Continue watching", "Free")))
    }

    @Test
    fun viewAllAndCategoryPageThroughMoreThanOnePage() {
        standIn.server.configure("ovpPageSize", 1)
        val driver = start()
        driver.await("Trending movies")
        driver.go("tap:See all")
        val viewAll = driver.await("premium content")
        assertTrue(viewAll.toString(), viewAll.count { it == "Free" || it == "premium content" } >= 2)
        driver.go("back")
        driver.go("tap:Drama")
        val category = driver.await("River Song")
        assertTrue(category.toString(), category.containsAll(listOf("The Desert Road", "River Song")))
    }

    @Test
    fun searchFindsBothTitlesOfAWordAShowOnceNoneOfAnotherAndTheDefaultContentWhenEmpty() {
        val driver = start()
        driver.go("tap:Search")
        assertTrue(driver.await("Trending movies").toString(), "Trending movies" in driver.texts())
        driver.go("type:ar")
        val found = driver.await("Star Field")
        assertTrue(found.toString(), found.containsAll(listOf("Night Market", "Star Field")) && "Trending movies" !in found)
        // A TV show is found by the show search alone, not by the series search as well: it shows once.
        driver.go("type:kitchen")
        driver.await("Kitchen Rules")
        driver.go("wait:1000")
        assertEquals(driver.texts().toString(), 1, driver.texts().count { it == "Kitchen Rules" })
        driver.go("type:zzz")
        assertTrue(driver.await("No results found").toString(), "No results found" in driver.texts())
        driver.go("type:")
        assertTrue(driver.await("Trending movies").toString(), "Trending movies" in driver.texts())
    }
}
