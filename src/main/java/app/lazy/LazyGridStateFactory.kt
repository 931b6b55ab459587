/*
 * Builds a new LazyGridState at the stored index and offset each time it is invoked.
 */
package app.lazy

import androidx.compose.foundation.lazy.grid.LazyGridState

class LazyGridStateFactory(val initialIndex: Int, val initialOffset: Int) : Function0<LazyGridState> {

    override fun invoke(): LazyGridState {
        return LazyGridState(initialIndex, initialOffset)
    }
}
