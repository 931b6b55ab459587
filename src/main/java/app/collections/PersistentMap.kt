/*
 * A read-only Map that can also hand out a kotlinx PersistentMap builder.
 */
package app.collections

import kotlinx.collections.immutable.PersistentMap.Builder

public interface PersistentMap<K, V> : Map<K, V> {
    public fun builder(): Builder<K, V>
}
