package app.login2

import app.country.CountryData

/**
 * A lambda that handles the click event for a country code list item.
 *
 * @property onSelect The callback to invoke with the selected code and its index.
 * @property item The country data for this list item.
 * @property index The position of this item in the list.
 * @property onDismiss The callback to invoke to dismiss the dropdown.
 */
internal class CountryCodeSelectAction(
    private val onSelect: (
        String,
        Int,
    ) -> Unit,
    private val item: CountryData,
    private val index: Int,
    private val onDismiss: (Boolean) -> Unit,
) : Function0<Unit> {
    /**
     * The index is the item's position in the list it was built from, which may be the filtered
     * list.
     */
    override fun invoke() {
        // The selection is reported before the dropdown is closed. Passing false closes it.
        onSelect(item.code, index)
        onDismiss(false)
    }
}
