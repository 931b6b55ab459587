package app.login2

import androidx.compose.runtime.MutableState
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.SoftwareKeyboardController
import kotlinx.coroutines.launch

/**
 * An action that hides the software keyboard and then, after a short delay,
 * sets [visibleState] to true.
 */
@OptIn(ExperimentalComposeUiApi::class)
internal class ClearPhoneFieldAction(
    private val keyboardController: SoftwareKeyboardController?,
    private val scope: kotlinx.coroutines.CoroutineScope,
    private val visibleState: MutableState<Boolean>,
) : Function0<Unit> {
    /**
     * The keyboard is hidden first. Visibility follows 100 ms later, after the keyboard has begun
     * to close.
     */
    override fun invoke() {
        // With a null controller the hide is skipped, but the delayed show still runs.
        keyboardController?.hide()
        scope.launch(
            block = DelayedVisibilityCoroutine(visibleState = visibleState),
        )
    }
}
