/*
 * A shared no-op index callback, the dialog's default audio handler.
 */
package tv.accedo.elevate.feature.player.core

object VideoIndexHandler : (Int) -> Unit {
    override fun invoke(p1: Int) {}
}
