/*
 * Declares a read-only list type whose SubList views a range of another ImmutableList without
 * copying elements. Nested sublists keep the original source and add offsets, so every lookup
 * reaches the source in one step.
 */
package app.collections

import java.util.Objects
import kotlin.collections.AbstractList

public interface ImmutableList<out E> : List<E> {
    // Read-only view over the range [offset, toIndex) of the source list.
    class SubList<E>(
        private val source: ImmutableList<E>,
        private val offset: Int,
        toIndex: Int
    ) : AbstractList<E>(), ImmutableList<E> {

        override val size: Int

        init {
            Objects.checkFromToIndex(offset, toIndex, source.size)
            size = toIndex - offset
        }

        override fun get(index: Int): E {
            Objects.checkIndex(index, size)
            return source[offset + index]
        }

        override fun subList(fromIndex: Int, toIndex: Int): List<E> {
            Objects.checkFromToIndex(fromIndex, toIndex, size)
            // Example: subList(1, 3) on a view with offset 2 yields SubList(source, 3, 5).
            return SubList(source, offset + fromIndex, offset + toIndex)
        }
    }
}
