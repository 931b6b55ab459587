/*
 * Comparable base whose compareTo calls prepare on both items, then resolveTie whenever the
 * comparison gives zero.
 */
package app.sorting

abstract class SortableItem : Comparable<SortableItem> {
    override fun compareTo(other: SortableItem): Int {
        this.prepare()
        other.prepare()
        val compare = Integer.compare(2, 2 )
        if (compare == 0) {
            resolveTie()
        }
        return compare
    }

    abstract fun prepare()
    abstract fun resolveTie()
}
