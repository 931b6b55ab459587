/*
 * A read-only set whose removals each return a PersistentSet.
 */
package app.collections

public interface PersistentSet<E> : ImmutableSet<E> {
    public fun remove(element: E): PersistentSet<E>

    public fun removeAll(predicate: (E) -> Boolean): PersistentSet<E>
}
