/*
 * Adapts a (Composer, Int) content lambda to the lazy item signature and ignores the
 * LazyItemScope.
 */
package app.contentdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

class LazyItemSlotThree(
    val content: (Composer, Int) -> Unit,
    val changedBits: Int
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        // Skip when nothing relevant changed and the composer allows it
        if ((changed and 0x51) == 16 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // Only bits 19–21 of changedBits pass through. For example, 0x1C0000 shr 18 is 7, and
            // masking with 0xe gives 6.
            content(composer, (changedBits shr 18) and 0xe)
        }
    }
}
