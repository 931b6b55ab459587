/*
 * Calls the controller's seekForward callback when invoked, and does nothing while it is null.
 */
package app.player

class OnSeekForward(val viewModel: PlayerController) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.seekForward?.invoke()
    }
}
