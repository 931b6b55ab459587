package app.login2

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.DropdownMenuItem
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.LayoutDirection
import app.country.CountryData

/**
 * A lambda that builds a single country code dropdown menu item.
 *
 * @property layoutDirection The current layout direction from the composition.
 * @property items The list of all country data.
 * @property onDismiss The callback to invoke to dismiss the dropdown.
 * @property onSelect The callback to invoke when an item is selected.
 */
internal class CountryCodeItemBuilder(
    private val layoutDirection: LayoutDirection,
    private val items: List<CountryData>,
    private val onDismiss: (Boolean) -> Unit,
    private val onSelect: (
        String,
        Int,
    ) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        // The index comes from scope.items over items.size. It stays in range only if this list is
        // the same one that was counted.
        val item = items[index]
        // A new click action is built on each composition of the row. It captures this item and
        // its index.
        DropdownMenuItem(
            onClick = CountryCodeSelectAction(onSelect, item, index, onDismiss),
            modifier = Modifier,
        ) {
            CountryCodeDropdownItem(item, layoutDirection)(this)
        }
    }
}
