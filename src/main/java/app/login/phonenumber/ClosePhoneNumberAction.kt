/*
 * Runs as a no-argument function that clears focus without forcing it, then calls the dismiss
 * callback.
 */
package app.login.phonenumber

import androidx.compose.ui.focus.FocusManager

class ClosePhoneNumberAction(
    private val visibility: FocusManager,
    private val onDismiss: () -> Unit,
) : () -> Unit {

    override fun invoke() {
        visibility.clearFocus(false)
        onDismiss()
    }
}
