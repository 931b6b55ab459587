/*
 * Checks that BottomNavigationBar navigates through AppNavigator. The Compose content holds a
 * NavHost with two plain text destinations and, below it, the bar built from two ContentItems. A
 * tap on the Downloads label must replace the home text with the downloads text. The nav
 * controller is created with a bottom sheet navigator, which AppNavigator also takes, and the
 * navigator is remembered so that recompositions reuse one instance.
 */
package app.ui.main

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.foundation.layout.Column
import androidx.compose.material.Text
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.AppDriver
import app.menu.ContentItem
import app.navigation.AppNavigator
import app.theme.AppColors
import app.theme.ElevateTheme
import com.google.accompanist.navigation.material.ExperimentalMaterialNavigationApi
import com.google.accompanist.navigation.material.rememberBottomSheetNavigator
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import snackbar.SnackbarManager
import tv.accedo.elevate.domain.model.cms.Page

/** The main screen's bottom bar: a tap on an entry opens its route through the app navigator. */
@OptIn(ExperimentalMaterialNavigationApi::class)
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(application = Application::class)
class MainScreenBottomBarTest {
    /**
     * Each item's last argument equals a NavHost route, so a tap on Downloads must lead to
     * "downloads".
     */
    private val items = listOf(
        ContentItem("Home", "home", Page(id = "home", template = Page.Template.MODULAR), "page/home"),
        ContentItem("Downloads", "downloads", Page(id = "downloads", template = Page.Template.DOWNLOADS), "downloads"),
    )

    @Test
    fun tappingABarEntryOpensItsRoute() {
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ElevateTheme(colors = AppColors()) {
                val bottomSheetNavigator = rememberBottomSheetNavigator()
                val navController = rememberNavController(bottomSheetNavigator)
                val scaffoldState = rememberScaffoldState()
                val scope = rememberCoroutineScope()
                val navigator = remember {
                    // SnackbarManager is passed as the object itself, and activity.resources gives
                    // the navigator the activity's resources.
                    AppNavigator(scaffoldState, bottomSheetNavigator, navController, SnackbarManager, activity.resources, scope)
                }
                Column {
                    // The start destination is the home route, so "Home page" is shown before any
                    // tap.
                    NavHost(navController, startDestination = "page/home") {
                        composable("page/home") { Text("Home page") }
                        composable("downloads") { Text("Downloads page") }
                    }
                    BottomNavigationBar(navigator, items)
                }
            }
        }
        // Settling lets composition and the first navigation finish before the texts are read.
        val driver = AppDriver(activity).apply { settle(3000) }
        assertTrue(driver.texts().toString(), "Home page" in driver.texts())
        // The tap finds the entry by its visible label.
        driver.tap("Downloads")
        driver.settle(3000)
        assertTrue(driver.texts().toString(), "Downloads page" in driver.texts())
    }
}
