/*
 * Maps an index to mapper(items[index]); an index outside items throws.
 */
package app.subscription.ui

internal class IndexedItemMapper<out T>(
    private val mapper: Function1<T?, T?>,
    private val items: List<T?>,
) : Function1<Int, T?> {
    override fun invoke(index: Int): T? {
        val item = items[index]
        return mapper(item)
    }
}
