package app.ui.main

import app.AppDriver
import app.StandInServer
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
import tv.accedo.elevate.app.ElevateApplication
import tv.accedo.elevate.app.ElevateActivity

/**
 * The started app's bottom bar, built from the stand-in CMS menu: signed out, the signed-in-only
 * entry is left out; with more than five visible entries the More entry takes the fifth slot, the last
 * one the bar shows.
 */
@RunWith(DeviceTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = ElevateApplication::class)
class MainScreenMoreEntryTest {
    @get:Rule
    val standIn = StandInServer()
    private val server get() = standIn.server

    /** The visible non-blank texts with repeats side by side folded (an entry's icon and label carry the same text). */
    private fun AppDriver.folded(): List<String> =
        texts().filter { it.isNotBlank() }.fold(mutableListOf()) { out, text -> if (out.lastOrNull() != text) out += text; out }

    @Test
    fun moreThanFiveEntriesPutMoreInTheFifthSlot() {
        val app = RuntimeEnvironment.getApplication()
        AppDriver.connect(app)
        val intent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val driver = AppDriver(Robolectric.buildActivity(ElevateActivity::class.java, intent).setup().get())
        driver.settle()
        // Signed out, "My content" is hidden and the bar holds five entries.
        assertTrue(driver.folded().toString(), listOf("Search", "Downloads") in driver.folded().windowed(2))
        // Shown to guests too, it makes six: More goes in before the fifth one.
        val viewModel = (driver.activity as ElevateActivity).viewModel
        viewModel.updateUiState { state -> state.copy(navigationMenus = state.navigationMenus.map { it.copy(loggedInOnly = false) }) }
        driver.settle()
        val bar = driver.folded()
        assertTrue(bar.toString(), listOf("My content", "More") in bar.windowed(2) && "Downloads" !in bar)
        // The entries after it are on its page, where its own row is labelled too.
        driver.step("tap:More")
        assertTrue(driver.folded().toString(), listOf("My content", "More", "Downloads", "More") in driver.folded().windowed(4))
    }
}
