/*
 * No-op (Boolean) -> Unit callback that ignores the value it receives.
 */
package app.player

object EmptyBooleanHandler : (Boolean) -> Unit {
    override fun invoke(value: Boolean) = Unit
}
