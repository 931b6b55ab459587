/*
 * On click, sends the program airing now, read from the latest UI state, to onMediaSelected as
 * media.
 */
package cyneren

import androidx.compose.runtime.State
import app.util.DateTimeUtils
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.domain.model.createMedia

class CurrentProgramClickAction(val state: State<ProgramListUiState>, val onMediaSelected: (Media) -> Unit): () -> Unit {
    override fun invoke() {
        // Start is inclusive and end exclusive, so a program ending exactly now is skipped; on
        // overlap the first listed wins.
        val now = DateTimeUtils.currentTimeMillis()
        // The program airing right now, if any.
        val program: Program? = state.value.programs.firstOrNull { program ->
            now < program.endTime && program.startTime <= now
        }
        program?.let { onMediaSelected(createMedia(it)) }
    }
}
