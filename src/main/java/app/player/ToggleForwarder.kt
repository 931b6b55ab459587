/*
 * Invokes the callback with the opposite of state.isAutoPlayNext.
 */
package app.player

class ToggleForwarder(
    private val callback: (Boolean) -> Unit,
    private val state: PlayerViewState
) : () -> Unit {
    override fun invoke() = callback(state.isAutoPlayNext.not())
}
