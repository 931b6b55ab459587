/*
 * Wraps a Composer-taking content function as a lazy-item body that either runs it, with flags cut
 * from changedFlags, or skips the group.
 */
package app.contentdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composer

class DetailItemBlock6(
    private val content: Function2<Composer, Int, Unit>,
    private val changedFlags: Int
) : Function3<LazyItemScope, Composer, Int, Unit> {
    override fun invoke(scope: LazyItemScope, composer: Composer, changed: Int) {
        if (changed and 0x51 != 0x10 || !composer.skipping) {
            // The shift and mask keep three bits: for example, changedFlags 0x380 gives 0x0E, so
            // content receives 14.
            content(composer, this.changedFlags shr 6 and 0xe)
        } else {
            composer.skipToGroupEnd()
        }
    }
}
