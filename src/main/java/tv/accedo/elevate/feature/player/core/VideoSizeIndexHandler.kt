/*
 * A shared no-op index callback, the dialog's default quality handler.
 */
package tv.accedo.elevate.feature.player.core

object VideoSizeIndexHandler : (Int) -> Unit {
    override fun invoke(p1: Int) {}
}
