/*
 * Calls the controller's toggleMute callback when invoked, and does nothing while it is null.
 */
package app.player

class OnToggleMute(val viewModel: PlayerController) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.toggleMute?.invoke()
    }
}
