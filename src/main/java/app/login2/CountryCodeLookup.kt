package app.login2

import app.country.CountryData

/**
 * A [Function1] that gives the content type of the item at the given index.
 * The item is looked up, so an index out of range still fails, but no content
 * type is set.
 *
 * @param items the list of country data items to index into.
 */
internal class CountryCodeLookup(
    private val items: List<CountryData>,
) : Function1<Int, Any?> {
    /**
     * Fails with IndexOutOfBoundsException when the index is out of range. Null gives every row
     * the same content type.
     */
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
