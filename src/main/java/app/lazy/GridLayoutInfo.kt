package app.lazy

import androidx.compose.foundation.lazy.grid.LazyGridItemInfo

/**
 * What a lazy grid's last layout pass holds: how many items it has in all and which are visible.
 */
interface GridLayoutInfo {
    fun totalItemsCount(): Int

    fun visibleItemsInfo(): List<LazyGridItemInfo>
}
