/*
 * Describes a grid layout with no items: a count of zero and no visible items.
 */
package app.lazy

import androidx.compose.foundation.lazy.grid.LazyGridItemInfo

object EmptyLazyLayoutInfo : GridLayoutInfo {
    override fun totalItemsCount(): Int = 0

    override fun visibleItemsInfo(): List<LazyGridItemInfo> = emptyList()
}
