/*
 * A shared no-op callback, used as the dialog's default close handler.
 */
package tv.accedo.elevate.feature.player.core

object EmptyClickHandler : () -> Unit {
    override fun invoke() {}
}
