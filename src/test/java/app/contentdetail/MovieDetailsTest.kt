package app.contentdetail

import app.movie.detail.MovieDetailsViewModel
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServer
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.cms.Page
import usecase.impl.AssetActionHandler
import usecase.impl.GetAssetRecommendationsImpl
import usecase.impl.GetMovieDetailsImpl
import usecase.impl.WatchProgressUseCase

/** Movie details: the stand-in's movie with its actions; a favourite shows as marked. */
@RunWith(RobolectricTestRunner::class)
class MovieDetailsTest {
    private val server = StubServer.start()
    private val f = DetailsFixture(server)

    @After
    fun stop() {
        // Cancels the fixture's stores and repository first, so nothing is still reaching the
        // server when it stops.
        f.scope.cancel()
        server.stop()
    }

    @Test
    fun movieLoadsAndFavouriteIsMarked() {
        val viewModel = MovieDetailsViewModel(
            Page.EMPTY, "m-desert-road", false,
            AssetActionHandler(f.downloads, 1), AssetActionHandler(f.downloads, 2), f.connectivity, f.preferences,
            GetMovieDetailsImpl(f.favorites, f.content, f.downloads), GetAssetRecommendationsImpl(f.content),
            WatchProgressUseCase(f.favorites, 2), f.favorites, f.analytics,
        )
        // Loading runs on IO and is collected on the main looper, so the test polls until the flag
        // drops.
        awaitMain { !viewModel.state.value.isLoading }
        val movie = viewModel.state.value.movie
        assertEquals("The Desert Road", movie.title)
        assertEquals(false, movie.isFavorite)
        val actions = viewModel.detailsStateFlow.value.actions
        assertEquals(Action.Play(movie, true), actions.first())
        assertEquals(Action.Favorite(movie, false), actions.last())

        viewModel.updateFavorite(movie, true)
        awaitMain { viewModel.state.value.movie.isFavorite }
        assertEquals(true, viewModel.state.value.movie.isFavorite)
        // The expected action is built from the updated movie, because the action holds the movie
        // value along with the flag.
        assertEquals(Action.Favorite(viewModel.state.value.movie, true), viewModel.detailsStateFlow.value.actions.last())
    }
}
