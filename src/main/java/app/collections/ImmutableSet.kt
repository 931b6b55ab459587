/*
 * Marks a read-only Set; it adds no members beyond Set.
 */
package app.collections

public interface ImmutableSet<out E> : Set<E>
