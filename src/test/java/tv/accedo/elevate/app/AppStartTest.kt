package tv.accedo.elevate.app

import android.content.Intent
import android.net.Uri
import app.AppDriver
import app.StandInServer
import org.junit.After
import org.junit.Assert.assertEquals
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

/**
 * The app started as Android starts it (the application, its content providers and the launcher
 * activity from the manifest) against the stand-in server: splash, then the status routing to the
 * main screen or to the init-error screen, a launch deep link, and the reload on coming back.
 */
@RunWith(DeviceTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = ElevateApplication::class)
class AppStartTest {
    @get:Rule
    val standIn = StandInServer()
    private val server get() = standIn.server

    private var activity: org.robolectric.android.controller.ActivityController<ElevateActivity>? = null

    @After
    fun stop() {
        // Closes the activity and runs the main looper dry, so no Compose work stays pending for the next test.
        activity?.pause()?.stop()?.destroy()
        org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
    }

    private fun start(intent: Intent): AppDriver {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is ElevateApplication)
        AppDriver.connect(app)
        activity = Robolectric.buildActivity(ElevateActivity::class.java, intent).setup()
        return AppDriver(activity!!.get()).apply { settle() }
    }

    private fun launchIntent(): Intent {
        val app = RuntimeEnvironment.getApplication()
        return app.packageManager.getLaunchIntentForPackage(app.packageName)!!
    }

    @Test
    fun startShowsTheMainScreenWithTheMenuOfTheCms() {
        val texts = start(launchIntent()).texts()
        assertTrue(texts.toString(), texts.containsAll(listOf("Home", "TV Guide", "Search", "More")))
        // The first start's muid is made at the configuration's middleware, not at an empty address.
        assertEquals(1, server.muidCount)
    }

    @Test
    fun maintenanceShowsTheInitErrorScreenAndRetryReachesTheMainScreen() {
        server.setStatus("MAINTENANCE")
        val driver = start(launchIntent())
        assertTrue(driver.texts().toString(), "Under maintenance" in driver.texts())
        server.setStatus("ACTIVE")
        driver.tap("Try again")
        driver.settle()
        assertTrue(driver.texts().toString(), "Home" in driver.texts() && "Under maintenance" !in driver.texts())
    }

    @Test
    fun aLaunchDeepLinkOpensItsRoute() {
        val intent = launchIntent().setAction(Intent.ACTION_VIEW)
            .setData(Uri.parse("https://www.streaming.example/terms-and-conditions"))
        val texts = start(intent).texts()
        assertTrue(texts.toString(), texts.any { it.startsWith("These are the terms") })
    }

    @Test
    fun comingBackLaterThanTheRefreshTimeoutLoadsTheConfigurationAndTheHomePageAgain() {
        // The configuration's timeout, a few seconds here.
        server.configure("timeoutForRefreshingHomepage", 6000)
        val driver = start(launchIntent())
        driver.step("tap:Search")
        assertTrue(driver.texts().toString(), "Shows" !in driver.texts())
        // Back within the timeout: nothing loads again, the search page stays.
        driver.away(activity!!, 1000)
        assertTrue(driver.texts().toString(), "Shows" !in driver.texts())
        // Back after it: the configuration loads again (the splash meanwhile), then the home page with its rows.
        driver.away(activity!!, 9000)
        assertTrue(driver.texts().toString(), driver.texts().containsAll(listOf("Sign in", "Trending movies", "Shows")))
    }
}
