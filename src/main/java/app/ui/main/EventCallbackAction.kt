/*
 * Adapts a PlayerEvent handler into a no-argument callback that sends PlayerEvent.Default.
 */
package app.ui.main

import app.player.PlayerEvent

class EventCallbackAction(
    private val onEvent: (PlayerEvent) -> Unit,
) : () -> Unit {
    override fun invoke() {
        onEvent(PlayerEvent.Default)
    }
}
