package app.login2

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.LayoutDirection
import app.country.CountryData

/**
* A lambda that populates a [LazyColumn] with filtered country code items.
*
* @property itemsState The mutable state holding the list of filtered country items.
* @property onSelect The callback to invoke when an item is selected.
* @property onDismiss The callback to invoke to dismiss the dropdown.
* @property layoutDirection The current layout direction from the composition.
*/
internal class CountryCodeLazyList(
    private val itemsState: MutableState<List<CountryData>>,
    private val onSelect: (
        String,
        Int,
    ) -> Unit,
    private val onDismiss: (Boolean) -> Unit,
    private val layoutDirection: LayoutDirection,
) : Function1<LazyListScope, Unit> {
    /**
     * The state is read once, and that list feeds both the count and the lookups, so they always
     * agree.
     */
    override fun invoke(scope: LazyListScope) {
        val items = itemsState.value
        val itemContent = CountryCodeItemBuilder(layoutDirection, items, onDismiss, onSelect)
        // With a null key, rows are identified by position. After filtering, the same position can
        // hold a different country.
        scope.items(
            count = items.size,
            key = null,
            contentType = CountryCodeLookup(items),
        ) { index ->
            itemContent(this, index)
        }
    }
}
