/*
 * Calls the controller's seekBack callback when invoked, and does nothing while it is null.
 */
package app.player

class OnSeekBack(val viewModel: PlayerController) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.seekBack?.invoke()
    }
}
