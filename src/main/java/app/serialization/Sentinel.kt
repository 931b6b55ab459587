/*
 * Holds one plain object instance, EMPTY, equal only to itself by identity.
 */
package app.serialization

object Sentinel {
    val EMPTY = Any()
}
