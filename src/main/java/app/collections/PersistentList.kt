package app.collections

import p0.b_2
import p0.f_2

/**
 * Every modifier returns a PersistentList, so callers must keep the returned value.
 */
public interface PersistentList<E> : ImmutableList<E> {
    fun add(index: Int, element: E): PersistentList<E>
    fun add(element: E): PersistentList<E>
    fun addAll(elements: Collection<E>): PersistentList<E>

    public fun builder(): f_2<E>

    fun m(index: Int): PersistentList<E>

    fun o(predicate: b_2.a): PersistentList<E>

    fun remove(element: E): PersistentList<E>

    fun removeAll(elements: Collection<E>): PersistentList<E>

    fun set(index: Int, element: E): PersistentList<E>
}
