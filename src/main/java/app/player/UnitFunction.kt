/*
 * Shared no-argument callback that does nothing.
 */
package app.player

object UnitFunction : () -> Unit {
    override fun invoke() = Unit
}
