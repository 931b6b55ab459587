/*
 * Drives ProgramListViewModel with channel and programme use cases over a DetailsFixture's content
 * source, backed by a StubServer. The test waits until programmes load, then checks the channel
 * order and that the starting index points at the live programme. It then picks tomorrow, and
 * later another channel, and each time checks that the starting index lands on the programme
 * spanning local midnight. The test changes the default time zone, so stop() restores it and
 * cancels the fixture's scope before stopping the server.
 */
package tv.accedo.elevate.feature.cyneren

import app.contentdetail.DetailsFixture
import app.contentdetail.awaitMain
import app.util.DateTimeUtils
import cyneren.OnDateSelected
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
import java.util.TimeZone

/** TV guide: the stand-in's channels, each channel's programmes from the one on air, another day from its local midnight. */
@RunWith(RobolectricTestRunner::class)
class ProgramGuideTest {
    private val server = StubServer.start()
    private val f = DetailsFixture(server)
    /**
     * Captured before the test changes it, so stop() can put it back for later tests running in
     * the same JVM.
     */
    private val zone = TimeZone.getDefault()

    @After
    fun stop() {
        TimeZone.setDefault(zone)
        f.scope.cancel()
        server.stop()
    }

    @Test
    fun channelsAndDays() {
        // A zone away from UTC: another day starts at its local midnight.
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Baghdad"))
        val viewModel = ProgramListViewModel(GetChannelsImpl(f.content), GetProgramsImpl(f.content))
        // A lambda, so each call reads the current state instead of a snapshot.
        val state = { viewModel.guideState.value }
        // Programmes arrive after construction, so the assertions wait for a non-empty list first.
        awaitMain { state().programs.isNotEmpty() }
        assertEquals(listOf("ch-news", "ch-family", "ch-sport"), state().channels.map { it.id })
        assertTrue(state().programs.all { it.channelId == "ch-news" })
        assertTrue(state().programs[state().startingProgramIndex].isLive())

        val tomorrow = viewModel.currentDate.toLocalDate().plusDays(1)
        // Asia/Baghdad is three hours ahead of UTC, so local midnight falls three hours before UTC
        // midnight; the checks below expect the programme spanning local midnight.
        val midnight = DateTimeUtils.toEpochMillis(tomorrow.atStartOfDay())
        // OnDateSelected wraps the model and is invoked directly with the date.
        OnDateSelected(viewModel)(tomorrow)
        assertEquals(tomorrow, state().scrollingDate)
        // The interval is half-open: a programme ending exactly at midnight does not match, while
        // one starting at it does.
        state().programs[state().startingProgramIndex].let { assertTrue(it.startTime <= midnight && midnight < it.endTime) }

        // Another channel starts at the chosen day's midnight too.
        viewModel.selectChannel(1)
        awaitMain { state().programs.firstOrNull()?.channelId == "ch-family" }
        assertEquals(1, state().selectedChannelIndex)
        state().programs[state().startingProgramIndex].let { assertTrue(it.startTime <= midnight && midnight < it.endTime) }
    }
}
