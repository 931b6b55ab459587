/*
 * Builds ShowDetailsViewModel for s-old-city and waits for the first season's episodes. It checks
 * the title, the season numbers 1 and 2, and episodes 1 to 4 of the selected first season. It also
 * checks that the first action is Play bound to the first episode. It then selects the second
 * season and waits until that season is selected and its three episodes are listed.
 */
package app.contentdetail

import app.contentdetail.show.ShowDetailsViewModel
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
import usecase.impl.GetEpisodeImpl
import usecase.impl.GetEpisodesImpl
import usecase.impl.GetShowDetailsImpl
import usecase.impl.WatchProgressUseCase

/** Show details: the first season's episodes are listed, and selecting another season lists its own. */
@RunWith(RobolectricTestRunner::class)
class ShowDetailsTest {
    private val server = StubServer.start()
    private val f = DetailsFixture(server)

    @After
    fun stop() {
        f.scope.cancel()
        server.stop()
    }

    @Test
    fun seasonEpisodesAreListedAndSeasonsSwitch() {
        val viewModel = ShowDetailsViewModel(
            Page.EMPTY, "s-old-city", "", "", false,
            GetEpisodesImpl(f.favorites, f.content, f.downloads), f.preferences, f.downloads,
            AssetActionHandler(f.downloads, 2), f.connectivity, f.preferences, GetShowDetailsImpl(f.favorites, f.content),
            GetAssetRecommendationsImpl(f.content), f.analytics, GetEpisodeImpl(f.content), f.preferences, f.favorites,
            WatchProgressUseCase(f.favorites, 2),
        )
        // Reads the newest snapshot on every call, so checks after a wait see the updated state.
        val state = { viewModel.stateSnapshot.value }
        awaitMain { state().selectedSeason.episodes.isNotEmpty() }
        assertEquals("Old City", state().show.title)
        assertEquals(listOf(1, 2), state().show.seasons.map { it.seasonNumber })
        assertEquals(1, state().selectedSeason.seasonNumber)
        assertEquals(listOf(1, 2, 3, 4), state().selectedSeason.episodes.map { it.episodeNumber })
        // The first episode is the one to play, and the play action is bound to it.
        val first = state().selectedSeason.episodes.first()
        assertEquals(Action.Play(first, hasEpisodeAndPlay = true), viewModel.detailsStateFlow.value.actions.first())

        // Index 1 is season number 2, per the season numbers asserted above.
        viewModel.selectSeason(state().show.seasons[1])
        // Waits for both conditions so the check cannot pass on the new season number while its
        // episodes are still empty.
        awaitMain { state().selectedSeason.seasonNumber == 2 && state().selectedSeason.episodes.isNotEmpty() }
        assertEquals(listOf(1, 2, 3), state().selectedSeason.episodes.map { it.episodeNumber })
    }
}
