/*
 * Maps an index to delegate(items[index]); out-of-range indices throw.
 */
package app.downloads.ui

private class IndexedInvoker(
    val items: List<Any?>,
    val delegate: (Any?) -> Any?,
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        return delegate(items[index])
    }
}
