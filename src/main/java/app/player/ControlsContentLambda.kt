package app.player

import m0.j_2
import x0.f_2

class ControlsContentLambda(
    private val changed: Int,
    private val defaults: Int,
    private val modifier: f_2,
    private val onSeek: (Long) -> Unit,
    private val viewState: PlayerViewState,
) : (j_2, Int) -> Unit {
    override fun invoke(composer: j_2, changedFlags: Int) {
        // ORs 1 into changed before passing it through k_2.w. The composer-supplied changedFlags
        // is never read.
        SeekControls(kotlin.jvm.internal.k_2.w(changed or 1), defaults, composer, modifier, onSeek, viewState)
    }
}
