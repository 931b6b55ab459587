package app.journey

import android.content.Intent
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.core.view.drawToBitmap
import app.AppDriver
import app.StandInServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import app.DeviceTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import tv.accedo.elevate.app.ElevateApplication

/**
 * Movie and show pages opened from the started app's home page: a free movie offers play to a
 * signed-out user, the show switches seasons and shares its link, and a favourite marked by a
 * signed-in user is stored by the stand-in server and still marked when the page is opened again.
 */
@RunWith(DeviceTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = ElevateApplication::class)
class DetailsJourneyTest {
    @get:Rule
    val standIn = StandInServer()

    @Test
    fun aFreeMovieOffersPlayAndAShowSwitchesSeasonsAndSharesItsLink() {
        val driver = startApp("The Desert Road")
        driver.go("tap:The Desert Road")
        val movie = driver.await("Two brothers cross the desert to bring their father home.")
        assertTrue(movie.toString(), "Play" in movie && "Subscribe to watch" !in movie)
        // The year shown is the asset's own (the catalogue's 1001assetyear), not its publish date's.
        assertTrue(movie.toString(), movie.any { it.startsWith("104 min | 2021 |") })

        driver.go("back")
        driver.await("Old City")
        driver.go("tap:Old City")
        val show = driver.await("Episode 4")
        assertTrue(show.toString(), "Episode 4" in show && show.any { "| 2020 |" in it })
        // The title row holds the favourite button, then the share button.
        driver.click(driver.buttonsBeside("Old City")[1])
        val chooser = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT), send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/Old-City/s-old-city"))

        driver.go("tap:Dropdown menu")
        // The season menu is a popup window, whose nodes come first.
        var season: SemanticsNode? = driver.nodes().first { it.config.getOrNull(SemanticsProperties.Text)?.any { t -> t.text == "Season 2" } == true }
        while (season!!.config.getOrNull(SemanticsActions.OnClick) == null) season = season.parent
        driver.click(season)
        val end = System.currentTimeMillis() + 10_000
        while ("Episode 4" in driver.texts() && System.currentTimeMillis() < end) driver.go("wait:100")
        val season2 = driver.texts()
        assertTrue(season2.toString(), "Episode 3" in season2 && "Episode 4" !in season2)
    }

    @Test
    fun aFavouriteIsStoredAndStillMarkedWhenThePageOpensAgain() {
        val driver = startSignedIn(standIn.server)
        driver.go("back")
        driver.await("The Desert Road")
        driver.go("tap:The Desert Road")
        driver.await("Two brothers cross the desert to bring their father home.")
        val unmarked = driver.colourOf(driver.buttonsBeside("The Desert Road").single())
        driver.click(driver.buttonsBeside("The Desert Road").single())
        val end = System.currentTimeMillis() + 5_000
        while ("m-desert-road" !in standIn.server.favouriteIds() && System.currentTimeMillis() < end) driver.waitFor(100)
        assertEquals(setOf("m-desert-road"), standIn.server.favouriteIds())

        driver.go("back")
        driver.await("The Desert Road")
        driver.go("tap:The Desert Road")
        driver.await("Two brothers cross the desert to bring their father home.")
        driver.waitFor(1000)
        assertNotEquals(unmarked, driver.colourOf(driver.buttonsBeside("The Desert Road").single()))
        // The favourite's row holds no running time; the catalogue's stays on the page.
        assertTrue(driver.texts().toString(), driver.texts().any { it.startsWith("104 min | 2021") })
    }
}

/** The buttons without text or description in the row of [title] (the share and favourite buttons), left to right. */
private fun AppDriver.buttonsBeside(title: String): List<SemanticsNode> {
    val row = node(title).boundsInRoot
    return nodes().filter {
        it.config.getOrNull(SemanticsProperties.Role) == Role.Button && it.children.none { c -> c.config.contains(SemanticsProperties.Text) } &&
            it.boundsInRoot.center.y in row.top - 60f..row.bottom + 60f
    }.sortedBy { it.boundsInRoot.left }
}

/** Clicks [node] and lets the app answer. */
private fun AppDriver.click(node: SemanticsNode) {
    node.config[SemanticsActions.OnClick].action!!.invoke()
    waitFor(300)
    activity.window.decorView.drawToBitmap()
    settle()
}

/** The colour drawn at the middle of [node] (the icon of a button). */
private fun AppDriver.colourOf(node: SemanticsNode): Int {
    val c = node.boundsInRoot.center
    return activity.window.decorView.drawToBitmap().getPixel(c.x.toInt(), c.y.toInt())
}
