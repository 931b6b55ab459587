package app.category

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.AppDriver
import app.api.client.OneApiClient
import app.contentdetail.DetailsFixture
import app.control.ControlRepositoryImpl
import app.theme.ElevateTheme
import app.theme.appColors
import cmsclient.OneApiService
import events.EventPublisherImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import session.SessionPolicy
import session.SessionRepository
import session.SessionStore
import session.SessionUseCase
import stubs.StubServer
import tv.accedo.elevate.domain.model.ApplicationPreferences
import tv.accedo.elevate.domain.model.cms.Page
import usecase.impl.ApplicationConfigProvider
import usecase.impl.ApplicationPreferencesSource
import usecase.impl.GetAssetRecommendationsImpl
import usecase.impl.GetAssetsFromQueryImpl
import usecase.impl.WatchProgressUseCase

/** View all of a stand-in playlist: the screen asks for the second page once the first is shown, and adds it below. */
@RunWith(RobolectricTestRunner::class)
class ViewAllScreenTest {
    /**
     * A new server starts for each test instance and stops in stop after the test.
     */
    private val server = StubServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun viewAllPagesThroughThePlaylist() {
        val f = DetailsFixture(server)
        // A page size of four is below the six items asserted, so one page cannot hold them all.
        runBlocking { f.configStore.updateData { it.copy(ovpPageSize = 4) } }
        val client = OneApiClient("app-key", "device-1")
        val publish = OneApiService(client)
        val sessions = SessionUseCase(SessionRepository(SessionStore()))
        val control = ControlRepositoryImpl(
            f.context, Dispatchers.IO, client, publish, EventPublisherImpl(f.context, publish),
            f.config, f.preferences, sessions, SessionPolicy(sessions)
        )
        // This flow never emits, so the view model gets no application preferences.
        val prefs = object : ApplicationPreferencesSource {
            override val applicationPreferences = emptyFlow<ApplicationPreferences>()
        }
        val viewModel = ViewAllViewModel(
            Page.EMPTY, "Movies", "pl-movies", "CATEGORY", "PORTRAIT",
            GetAssetsFromQueryImpl(f.content), GetAssetRecommendationsImpl(f.content), WatchProgressUseCase(f.favorites, 1),
            prefs, ApplicationConfigProvider(control, 1)
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ElevateTheme(colors = appColors) {
                ViewAllScreen(showHeader = false, viewModel = viewModel, onNavUp = {}, onItemClick = {}, showMiniPlayer = false)
            }
        }
        val driver = AppDriver(activity)
        // Waits at most 80 × 100 ms = 8 s and skips the waits once six items are in state. Running
        // out of time does not fail here; the assertions below report it.
        repeat(80) { if (viewModel.state.value.items.size < 6) driver.waitFor(100) }

        val state = viewModel.state.value
        assertEquals(
            listOf("m-desert-road", "m-last-signal", "m-river-song", "m-laugh-track", "m-night-market", "m-star-field"),
            state.items.map { it.id }
        )
        // After six items the state must say no further page is left.
        assertFalse(state.hasMorePage)
        assert("Movies" in driver.texts())
    }
}
