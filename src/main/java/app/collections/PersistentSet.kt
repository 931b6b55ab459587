package app.collections

import m0.e2_2
import r0.b_2

/**
 * remove returns a result rather than Unit; callers must keep it.
 */
public interface PersistentSet<E> : ImmutableSet<E> {
    public fun remove(element: E): b_2<E>

    public fun t(block: e2_2.c_2): b_2<E>
}
