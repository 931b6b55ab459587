/*
 * Supplies a reusable LazyListScope builder that adds placeholder rows, shared through a single
 * companion instance.
 */
package cyneren

import androidx.compose.foundation.lazy.LazyListScope

class ColumnSpacer : (LazyListScope) -> Unit {
    // Fills the list with ten placeholder rows.
    override fun invoke(scope: LazyListScope) {
        with(scope) {
            items(10, itemContent = ProgramListPlaceholders.itemHeaderSlot)
        }
    }

    companion object {
        val instance = ColumnSpacer()
    }
}
