/*
 * Turns a list index into a key by applying keyProvider to the item at that index.
 */
package app.downloads.ui

private class ItemKeyMapper(
    private val items: List<*>,
    private val keyProvider: (Any?) -> Any?,
) : (Int) -> Any? {
    override fun invoke(index: Int) = keyProvider(items[index])
}
