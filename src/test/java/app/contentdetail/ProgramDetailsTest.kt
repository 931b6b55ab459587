/*
 * Builds ProgramDetailsViewModel for channel ch-news with an empty programme id and a window of
 * one day either side of now. It waits until actions appear and checks that the channel's
 * programme on air is shown, with Play and an unmarked Favorite for the channel. Marking the
 * channel as a favourite must then update the last action.
 */
package app.contentdetail

import app.programdetails.ProgramDetailsViewModel
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServer
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.cms.Page
import usecase.impl.GetAssetRecommendationsImpl
import usecase.impl.GetProgramDetailsImpl
import usecase.impl.WatchProgressUseCase

/** Program details: with no programme id the channel's programme on air is shown; a favourite channel shows as marked. */
@RunWith(RobolectricTestRunner::class)
class ProgramDetailsTest {
    private val server = StubServer.start()
    private val f = DetailsFixture(server)

    @After
    fun stop() {
        f.scope.cancel()
        server.stop()
    }

    @Test
    fun programOnAirAndChannelFavourite() {
        val now = System.currentTimeMillis()
        // The empty string is the programme id, and now ± 86,400,000 ms sets the window to one day
        // on either side.
        val viewModel = ProgramDetailsViewModel(
            Page.EMPTY, "ch-news", "", now - 86_400_000, now + 86_400_000,
            GetAssetRecommendationsImpl(f.content), GetProgramDetailsImpl(f.favorites, f.content), f.preferences,
            f.favorites, WatchProgressUseCase(f.favorites, 2), f.analytics,
        )
        // The wait is on the actions, because they are present only once both programme and
        // channel are loaded.
        awaitMain { viewModel.detailsStateFlow.value.actions.isNotEmpty() }
        val state = viewModel.stateFlow.value
        assertEquals("News 24", state.channel.title)
        assertTrue(state.program.isLive())
        assertEquals("ch-news", state.program.channelId)
        // The two actions come in a fixed order: play the programme, then the channel's favourite.
        assertEquals(listOf(Action.Play(state.program), Action.Favorite(state.channel, false)), viewModel.detailsStateFlow.value.actions)

        viewModel.updateFavorite(state.channel, true)
        awaitMain { viewModel.stateFlow.value.channel.isFavorite }
        assertEquals(Action.Favorite(viewModel.stateFlow.value.channel, true), viewModel.detailsStateFlow.value.actions.last())
    }
}
