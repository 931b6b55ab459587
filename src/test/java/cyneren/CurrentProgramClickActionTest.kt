/*
 * Checks CurrentProgramClickAction with two programmes: one ended a second ago, and one started a
 * second ago that runs for an hour. Invoking the action must pass only the running one, wrapped as
 * LiveMedia, to the play callback.
 */
package cyneren

import androidx.compose.runtime.mutableStateOf
import org.junit.Assert.assertEquals
import org.junit.Test
import tv.accedo.elevate.domain.model.LiveMedia
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.Program

/** Tapping the current channel tab plays the programme airing now; one that ends right now is skipped. */
class CurrentProgramClickActionTest {

    @Test
    fun playsTheProgramAiringNow() {
        // Times are set relative to the real clock, so the running programme covers the moment the
        // action checks.
        val now = System.currentTimeMillis()
        val ended = Program(id = "ended", startTime = now - 3_600_000, endTime = now - 1_000)
        val airing = Program(id = "airing", startTime = now - 1_000, endTime = now + 3_600_000)
        val played = mutableListOf<Media>()
        val state = mutableStateOf(ProgramListUiState(programs = listOf(ended, airing)))

        CurrentProgramClickAction(state) { played += it }.invoke()

        assertEquals(listOf("airing"), played.map { (it as LiveMedia).asset.id })
    }
}
