package app.lazy

/**
 * Shared layout info for an empty grid: zero items and nothing visible.
 */
object EmptyLazyLayoutInfo : GridLayoutInfo {
    override fun totalItemsCount(): Int = 0

    override fun visibleItemsInfo(): List<GridItemInfo> = emptyList()
}
