/*
 * Adapts a (Composer, Int) content lambda to the lazy item signature and ignores the
 * LazyItemScope.
 */
package app.contentdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

class LazyItemSlotFour(
    val content: (Composer, Int) -> Unit,
    val changedBits: Int
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when nothing relevant changed and the composer allows it
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Only bits 22–24 of changedBits pass through. For example, 0xE00000 shr 21 is 7, and
            // masking with 0xe gives 6.
            content(composer, (changedBits shr 21) and 0xe)
        }
    }
}
