/*
 * Renders one lazy-list row: invoke looks up the program at the given index and hands it, with the
 * row scope and the shared list state, to the supplied item composable.
 */
package cyneren

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import tv.accedo.elevate.domain.model.Program
import androidx.compose.foundation.lazy.LazyListState

class ProgramItemsContent(
    private val programs: List<Program>,
    private val itemContent: @Composable (LazyItemScope, Program, LazyListState) -> Unit,
    private val listState: LazyListState,
    private val changedBits: Int
) {
    @Composable
    fun invoke(item: LazyItemScope, idx: Int) {
        // An index past the end of programs throws here, before itemContent runs.
        val program = programs[idx]

        itemContent(
            item,
            program,
            listState
        )
    }
}
