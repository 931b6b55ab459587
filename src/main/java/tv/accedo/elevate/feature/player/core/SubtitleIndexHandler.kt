/*
 * A shared no-op index callback, the dialog's default subtitle handler.
 */
package tv.accedo.elevate.feature.player.core

object SubtitleIndexHandler : (Int) -> Unit {
    override fun invoke(p1: Int) {}
}
