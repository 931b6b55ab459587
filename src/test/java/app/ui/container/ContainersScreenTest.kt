/*
 * Exercises ContainersViewModel and ContainersScreen. One test draws rows fetched from the local
 * StubServer through DetailsFixture. The others use a fake repository whose pages come from a
 * lambda, to check paging, a refresh that overlaps a page still loading, and the error flag. Every
 * view model gets its own preferences DataStore in a temporary folder. Loading begins without any
 * call from the test, so each test waits with awaitMain until loading ends before it asserts.
 */
package app.ui.container

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.AppDriver
import app.contentdetail.DetailsFixture
import app.contentdetail.awaitMain
import app.datastore.datasource.UserAppPreferencesDataSourceImpl
import app.theme.ElevateTheme
import app.theme.appColors
import app.auth.ShowRepository
import android.os.Looper
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.launch
import org.junit.Assert.assertFalse
import paging.PagedResult
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.domain.model.Movie
import usecase.impl.FakeContentRepository
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.StubServer
import tv.accedo.elevate.domain.model.ApplicationPreferences
import tv.accedo.elevate.domain.model.cms.Container
import usecase.impl.ApplicationPreferencesSource
import usecase.impl.GetAssetsFromContainerImpl

/** Home rows from the stand-in's playlists: the screen draws them, a grid's next page goes below the first, and a refresh drops a page still loading. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class ContainersScreenTest {
    /**
     * TemporaryFolder gives each test a fresh directory and deletes it afterwards.
     */
    @get:Rule
    val folder = TemporaryFolder()
    private val server = StubServer.start()

    @After
    fun stop() = server.stop()

    /**
     * Builds the real use case over DetailsFixture's favourites and content sources, which are
     * backed by the server. The preferences flow is empty, so no application preferences are ever
     * emitted.
     */
    private fun viewModel(vararg containers: Container): ContainersViewModel {
        val fixture = DetailsFixture(server)
        val prefs = object : ApplicationPreferencesSource {
            override val applicationPreferences = emptyFlow<ApplicationPreferences>()
        }
        // newFile reserves the name in the fresh folder and delete removes the file at once, so
        // the store opens with no saved data.
        val session = UserAppPreferencesDataSourceImpl(
            PreferenceDataStoreFactory.create { folder.newFile("prefs.preferences_pb").also { it.delete() } }
        )
        return ContainersViewModel(containers.toList(), GetAssetsFromContainerImpl(fixture.favorites, fixture.content, prefs), session)
    }

    @Test
    fun homeShowsTheStandInsRows() {
        val viewModel = viewModel(
            Container("Trending movies", Container.Template.Carousel(Container.ItemType.Portrait), query = "pl-movies"),
            Container("Shows", Container.Template.Carousel(Container.ItemType.Wide), query = "pl-shows"),
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ElevateTheme(colors = appColors) {
                ContainersScreen(viewModel, onItemClick = {}, onItemPlay = {}, onSeeAll = {}, onSubscribeClick = {}, showSubscribe = true)
            }
        }
        val driver = AppDriver(activity)
        driver.settle()
        // Each row loads on its own; wait for the movies row too.
        repeat(50) { if ("The Desert Road" !in driver.texts()) driver.waitFor(200) }
        val texts = driver.texts()
        assertTrue(texts.toString(), "Trending movies" in texts && "Shows" in texts)
        assertTrue(texts.toString(), "The Desert Road" in texts)
        driver.screenshot("home-rows")
    }

    /**
     * The pages lambda receives the page index and returns that page's result; the favourites
     * never emit and updateFavorite does nothing.
     */
    private fun fakeViewModel(container: Container, pages: suspend (Int) -> Result<PagedResult<Asset>>): ContainersViewModel {
        val content = object : FakeContentRepository() {
            override suspend fun fetchAssetPage(query: String, page: Int, pageSize: Int) = pages(page)
            override fun getCacheSize() = 2
        }
        val favourites = object : ShowRepository {
            override fun observeFavorite(id: String) = emptyFlow<Boolean>()
            override suspend fun updateFavorite(asset: MediaAsset, isFavorite: Boolean) = Unit
        }
        val prefs = object : ApplicationPreferencesSource {
            override val applicationPreferences = emptyFlow<ApplicationPreferences>()
        }
        val session = UserAppPreferencesDataSourceImpl(
            PreferenceDataStoreFactory.create { folder.newFile("prefs.preferences_pb").also { it.delete() } }
        )
        return ContainersViewModel(listOf(container), GetAssetsFromContainerImpl(favourites, content, prefs), session)
    }

    @Test
    fun gridPageIsAddedBelowTheFirst() {
        val grid = Container("Movies", Container.Template.Grid(Container.ItemType.Portrait), query = "pl")
        val movies = (1..3).map { Movie(id = "m$it") }
        // Page n holds at most two movies starting at index 2n, and only page 0 reports more: page
        // 0 gives m1,m2, page 1 gives m3 and ends the list.
        val viewModel = fakeViewModel(grid) { page ->
            Result.success(PagedResult(movies.drop(page * 2).take(2), page, page == 0))
        }
        val state = viewModel.states.getValue(grid)
        awaitMain { !state.value.isLoading }
        assertEquals(listOf("m1", "m2"), state.value.items.map { it.id })

        // Page 1 is appended to page 0's items rather than replacing them, which gives m1,m2,m3.
        viewModel.fetchFromContainer(grid, state.value.page + 1)
        awaitMain { state.value.page == 1 }

        assertEquals(listOf("m1", "m2", "m3"), state.value.items.map { it.id })
        assertFalse(state.value.hasMore)
    }

    @Test
    fun aRefreshDropsALaterPageThatIsStillLoading() {
        val grid = Container("Movies", Container.Template.Grid(Container.ItemType.Portrait), query = "pl")
        val movies = (1..3).map { Movie(id = "m$it") }
        // Holds page 1's fetch suspended until completed, so the refresh below starts while that
        // page is still in flight.
        val secondPage = CompletableDeferred<Unit>()
        val viewModel = fakeViewModel(grid) { page ->
            if (page == 1) secondPage.await()
            Result.success(PagedResult(movies.drop(page * 2).take(2), page, page == 0))
        }
        val state = viewModel.states.getValue(grid)
        awaitMain { !state.value.isLoading }

        viewModel.fetchFromContainer(grid, 1)
        // The refresh reloads from page 0 while page 1 is still suspended.
        viewModel.startFetch()
        awaitMain { !state.value.isLoading }
        // Releasing the old page only after the refresh has settled; idling lets its result run,
        // and items staying m1,m2 at page 0 shows it was dropped.
        secondPage.complete(Unit)
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(listOf("m1", "m2"), state.value.items.map { it.id })
        assertEquals(0, state.value.page)
    }

    @Test
    fun errorShowsOnlyWhenEveryContainerFailed() {
        val grid = Container("Movies", Container.Template.Grid(Container.ItemType.Portrait), query = "pl")
        // Every page fails, and with only one container every container has failed, so hasError
        // must turn true.
        val viewModel = fakeViewModel(grid) { Result.failure(IllegalStateException("down")) }
        val scope = CoroutineScope(Dispatchers.Main)
        // A collector stays active on the main dispatcher during the wait; cancelling the scope at
        // the end stops it.
        scope.launch { viewModel.uiState.collect {} }
        awaitMain { viewModel.uiState.value.hasError }
        assertTrue(viewModel.uiState.value.hasError)
        scope.cancel()
    }
}
