/*
 * Builds SearchViewModel from DetailsFixture's repositories and a ControlRepositoryImpl that
 * serves the configuration. SearchScreen is rendered in EntryPointActivity, whose component is
 * swapped so ContainersViewModel is built from this test's use case. Typed text drives the view
 * model's searches, and results are read from its movie, series and show flows. onAssetSelected
 * fetches the full asset and hands it to onItemClick, or shows the unavailable alert if the fetch
 * fails. The order matters: the server is stopped only after the successful steps, and the alert
 * is dismissed before the second failing selection.
 */
package search

import androidx.activity.compose.setContent
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.AppDriver
import app.api.client.OneApiClient
import app.contentdetail.DetailsFixture
import app.control.ControlRepositoryImpl
import app.datastore.datasource.UserAppPreferencesDataSourceImpl
import app.compose.viewmodel.AssistedFactoryProvider
import app.theme.ElevateTheme
import app.ui.container.ContainersViewModel
import app.ui.container.EntryPointActivity
import app.theme.appColors
import cmsclient.OneApiService
import dagger.hilt.internal.GeneratedComponent
import events.EventPublisherImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import session.SessionPolicy
import session.SessionRepository
import session.SessionStore
import session.SessionUseCase
import stubs.StubServer
import tv.accedo.elevate.domain.model.ApplicationPreferences
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.feature.search.SearchViewModel
import usecase.impl.ApplicationConfigProvider
import usecase.impl.ApplicationPreferencesSource
import usecase.impl.ContentRepositoryUseCase
import usecase.impl.GetAssetsFromContainerImpl
import usecase.impl.GetMovieDetailsImpl
import usecase.impl.GetShowDetailsImpl
import usecase.impl.SearchMoviesImpl
import usecase.impl.SearchSeriesImpl

/** Search against the stand-in: a word in two titles finds both, a tapped result opens in full, a word in none shows the no-results text, and a result that can't be fetched shows the unavailable alert, each time. */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {
    /**
     * TemporaryFolder gives each test its own directory and deletes it afterwards.
     */
    @get:Rule
    val folder = TemporaryFolder()
    private val server = StubServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun queryListsMatchingTitlesAndNoMatchShowsTheNoResultsText() {
        val f = DetailsFixture(server)
        // Lowering searchMinimumLetterThreshold to 2 lets the two-letter query "ld" start a
        // search. It is written before anything reads the configuration.
        runBlocking { f.configStore.updateData { it.copy(searchMinimumLetterThreshold = 2) } }
        val client = OneApiClient("app-key", "device-1")
        val publish = OneApiService(client)
        // The same SessionUseCase goes to both ControlRepositoryImpl and SessionPolicy.
        val sessions = SessionUseCase(SessionRepository(SessionStore()))
        val control = ControlRepositoryImpl(
            f.context, Dispatchers.IO, client, publish, EventPublisherImpl(f.context, publish),
            f.config, f.preferences, sessions, SessionPolicy(sessions)
        )
        // emptyFlow completes without emitting, so nothing that reads applicationPreferences ever
        // receives a value.
        val prefs = object : ApplicationPreferencesSource {
            override val applicationPreferences = emptyFlow<ApplicationPreferences>()
        }
        // newFile creates the file and delete removes it at once, keeping only a unique path. The
        // DataStore therefore starts with no data.
        val session = UserAppPreferencesDataSourceImpl(
            PreferenceDataStoreFactory.create { folder.newFile("prefs.preferences_pb").also { it.delete() } }
        )
        val viewModel = SearchViewModel(
            ApplicationConfigProvider(control, 1), prefs, SearchMoviesImpl(f.content), SearchSeriesImpl(f.content),
            ContentRepositoryUseCase(f.content), GetShowDetailsImpl(f.favorites, f.content),
            GetMovieDetailsImpl(f.favorites, f.content, f.downloads), session
        )
        // Used only by the component's ContainersViewModel factory below.
        val containersUseCase = GetAssetsFromContainerImpl(f.favorites, f.content, prefs)
        var opened: Asset? = null
        val activity = Robolectric.buildActivity(EntryPointActivity::class.java).setup().get()
        // ContainersViewModel instances requested through the activity's component are built here
        // from containersUseCase and the same session store the search view model uses.
        activity.component = object : AssistedFactoryProvider, GeneratedComponent {
            override fun getAssistedFactory() = object : ContainersViewModel.ContainersViewModelFactory {
                override fun create(containers: List<Container>) = ContainersViewModel(containers, containersUseCase, session)
            }
        }
        // onItemClick records the opened asset, which is checked after a selection.
        activity.setContent { ElevateTheme(colors = appColors) { SearchScreen(viewModel, onItemClick = { opened = it }, onNavUp = {}) } }
        val driver = AppDriver(activity)
        driver.settle()

        // "ld" occurs in "Star Field" but not in "The Desert Road", so one is expected in the
        // results and the other is not.
        driver.type("ld")
        driver.settle()
        // The search service's rows carry no titles through the result mapper, so the results are read by id.
        fun found() = (viewModel.movieFlow.value.items + viewModel.seriesFlow.value.items + viewModel.showFlow.value.items).map { it.id }
        // Results arrive asynchronously, so this polls at most 50 times, waiting 100 between
        // checks, until two ids are found.
        repeat(50) { if (found().size < 2) driver.waitFor(100) }
        assertTrue(found().toString(), "m-star-field" in found() && "s-old-city" in found())
        assertFalse(found().toString(), "m-desert-road" in found())
        assertFalse(driver.texts().toString(), "No results found" in driver.texts())
        // Captured while the server is up, then selected again after the server has stopped.
        val oldCity = (viewModel.showFlow.value.items + viewModel.seriesFlow.value.items).first { it.id == "s-old-city" }

        // Tapping a result fetches the full asset and opens it.
        viewModel.onAssetSelected(viewModel.movieFlow.value.items.first { it.id == "m-star-field" })
        repeat(50) { if (opened == null) driver.waitFor(100) }
        assertEquals("Star Field", opened?.title)

        driver.type("qqzz")
        driver.settle()
        assertTrue(driver.texts().toString(), "No results found" in driver.texts())
        // A query with no match empties the movie and show flows, as well as showing the
        // no-results text.
        assertTrue(viewModel.movieFlow.value.items.isEmpty() && viewModel.showFlow.value.items.isEmpty())

        // A result whose details can't be fetched shows the alert with the unavailable text.
        server.stop()
        viewModel.onAssetSelected(oldCity)
        repeat(50) { if ("This content is not available." !in driver.texts()) driver.waitFor(100) }
        assertTrue(driver.texts().toString(), "This content is not available." in driver.texts())
        // Tapping OK dismisses the alert.
        driver.tap("OK")
        driver.settle()
        assertFalse(driver.texts().toString(), "This content is not available." in driver.texts())
        // A second failing selection must show the alert again, so dismissing it has to reset the
        // alert state rather than leave it shown once and done.
        viewModel.onAssetSelected(oldCity)
        repeat(50) { if ("This content is not available." !in driver.texts()) driver.waitFor(100) }
        assertTrue("the alert shows again", "This content is not available." in driver.texts())
    }
}
