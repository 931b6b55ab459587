package app.login

import androidx.compose.ui.focus.FocusManager

/**
 * Clears the current focus and then invokes [onComplete].
 */
internal class ResetLoadingCallback(
    private val focusManager: FocusManager,
    private val onComplete: () -> Unit,
) : () -> Unit {

    /**
     * Non-forced clear, so focus is not cleared if the focused element refuses to release it;
     * onComplete runs either way.
     */
    override fun invoke() {
        focusManager.clearFocus(force = false)
        onComplete()
    }

}
