package app.collections

import q0.f_2

/**
 * Read-only Map whose only addition is a builder accessor.
 */
public interface PersistentMap<K, V> : Map<K, V> {
    public fun builder(): f_2<K, V>
}
