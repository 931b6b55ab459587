/*
 * Shared no-op (Float) -> Unit callback that discards its argument.
 */
package app.player

object FloatConsumer : (Float) -> Unit {
    override fun invoke(value: Float) = Unit
}
