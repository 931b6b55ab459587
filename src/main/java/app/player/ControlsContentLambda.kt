/*
 * Composable callable that renders SeekControls with the stored modifier, view state and seek
 * callback; the changed and defaults fields are never read.
 */
package app.player

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

class ControlsContentLambda(
    private val changed: Int,
    private val defaults: Int,
    private val modifier: Modifier,
    private val onSeek: (Long) -> Unit,
    private val viewState: PlayerViewState,
) {
    @Composable operator fun invoke() {
        SeekControls(modifier, viewState, onSeek)
    }
}
