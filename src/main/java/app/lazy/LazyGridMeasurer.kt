/*
 * Measures one grid item by index. It looks up the item's key from the provider, measures the item
 * through the layout measure scope, and passes both, with a main-axis size and a span, to the item
 * factory.
 */
package app.lazy

import androidx.compose.ui.unit.Constraints
import app.layout.LazyLayoutMeasureScope

class LazyGridMeasurer(
    val itemProvider: LazyGridItemProvider,
    val measureScope: LazyLayoutMeasureScope,
    val spanCount: Int,
    val itemFactory: LazyGridItemFactory
) {

    fun measureItem(index: Int, span: Int = spanCount, constraints: Constraints): LazyGridMeasuredItem {
        val key = itemProvider.getKey(index)
        val placeables = measureScope.measure(index, constraints)
        // Uses the fixed width if there is one, otherwise the fixed height. Constraints with
        // neither fixed throw IllegalArgumentException.
        val mainAxisSpacing: Int
        if (constraints.hasFixedWidth) {
            mainAxisSpacing = constraints.maxWidth
        } else if (constraints.hasFixedHeight) {
            mainAxisSpacing = constraints.maxHeight
        } else {
            throw IllegalArgumentException("Failed requirement.".toString())
        }
        return itemFactory.createItem(index, key, mainAxisSpacing, span, placeables)

    }
}
