package tv.accedo.elevate.feature.cyneren

import app.contentdetail.DetailsFixture
import app.contentdetail.awaitMain
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServer
import usecase.impl.GetChannelsImpl
import usecase.impl.GetProgramsImpl

/** TV guide: the stand-in's channels, the first channel's programmes over the window, and another channel's on selection. */
@RunWith(RobolectricTestRunner::class)
class ProgramGuideTest {
    private val server = StubServer.start()
    private val f = DetailsFixture(server)

    @After
    fun stop() {
        f.scope.cancel()
        server.stop()
    }

    @Test
    fun channelsAndTheirProgrammes() {
        val viewModel = ProgramListViewModel(GetChannelsImpl(f.content), GetProgramsImpl(f.content))
        val state = { viewModel.guideState.value }
        awaitMain { state().programs.isNotEmpty() }
        assertEquals(listOf("ch-news", "ch-family", "ch-sport"), state().channels.map { it.id })
        assertTrue(state().programs.all { it.channelId == state().channels[0].id })
        // The list starts at the programme on air.
        assertTrue(state().programs[state().startingProgramIndex].isLive())

        viewModel.selectChannel(1)
        awaitMain { state().programs.firstOrNull()?.channelId == state().channels[1].id }
        assertEquals(1, state().selectedChannelIndex)
        assertTrue(state().programs.all { it.channelId == state().channels[1].id })
    }
}
