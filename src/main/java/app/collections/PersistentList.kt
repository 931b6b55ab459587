/*
 * Declares a list whose add, remove and set operations each return a PersistentList instead of
 * Unit or Boolean, plus builder() for the kotlinx builder type.
 */
package app.collections

import kotlinx.collections.immutable.PersistentList.Builder

public interface PersistentList<E> : ImmutableList<E> {
    fun add(index: Int, element: E): PersistentList<E>
    fun add(element: E): PersistentList<E>
    fun addAll(elements: Collection<E>): PersistentList<E>

    public fun builder(): Builder<E>

    fun removeAt(index: Int): PersistentList<E>

    /**
     * Takes a predicate, where the overload below takes a collection of elements to drop.
     */
    fun removeAll(predicate: (E) -> Boolean): PersistentList<E>

    fun remove(element: E): PersistentList<E>

    fun removeAll(elements: Collection<E>): PersistentList<E>

    fun set(index: Int, element: E): PersistentList<E>
}
