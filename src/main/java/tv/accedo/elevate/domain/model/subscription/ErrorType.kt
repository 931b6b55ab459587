/*
 * Serializable enum with two constants, encoded by constant name in kotlinx serialization by
 * default.
 */
package tv.accedo.elevate.domain.model.subscription

import kotlinx.serialization.Serializable

@Serializable
enum class ErrorType {
    UNAUTHORIZED,
    UNDEFINED
}
