/*
 * Toggles cast playback asynchronously in the scope it is given.
 */
package app.cast

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import tv.accedo.vdk.chromecast.CastDelegate

class TogglePlaybackLauncher(

    private val scope: CoroutineScope,
    private val castDelegate: CastDelegate

) : () -> Unit {

    override fun invoke() {
        // Every call launches a new coroutine, and nothing runs once the scope is cancelled.
        scope.launch {
            TogglePlaybackAction(castDelegate).toggle()
        }
    }
}
