/*
 * No-op () -> Unit callback; invoking it does nothing and returns Unit.
 */
package app.player

internal object EmptyAction : () -> Unit {
    override fun invoke() = Unit
}
