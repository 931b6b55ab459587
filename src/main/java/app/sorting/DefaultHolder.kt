/*
 * Holds one shared Entity-typed key, exposed as a static field via JvmField.
 */
package app.sorting

import entities.Entity
import keys.Keys

object DefaultHolder {
    @JvmField
    val defaultKey = object : Keys.Key<Entity>() {}
}
