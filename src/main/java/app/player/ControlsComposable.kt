package app.player

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

// Runs autoPlayRow again when its restart scope is recomposed.
class ControlsComposable(
    private val changed: Int,
    private val defaults: Int,
    private val modifier: Modifier,
    private val onToggle: (Boolean) -> Unit,
    private val state: PlayerViewState,
) {
    /**
     * Composes the autoplay row with the captured state, toggle and modifier.
     */
    @Composable operator fun invoke() {
        autoPlayRow(
            state,
            onToggle,
            modifier,
        )
    }
}
