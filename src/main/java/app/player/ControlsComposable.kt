package app.player

import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

// Runs autoPlayRow again when its restart scope is recomposed.
class ControlsComposable(
    private val changed: Int,
    private val defaults: Int,
    private val modifier: Modifier,
    private val onToggle: (Boolean) -> Unit,
    private val state: PlayerViewState,
) : (Composer, Int) -> Unit {
    /**
     * Re-invokes with the captured changed flags, bit 0 set, rather than the passed value.
     */
    override fun invoke(composer: Composer, force: Int) {
        autoPlayRow(
            state,
            onToggle,
            modifier,
            composer,
            kotlin.jvm.internal.k_2.w(changed or 1),
            defaults
        )
    }
}
