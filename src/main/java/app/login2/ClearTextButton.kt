package app.login2

import androidx.compose.foundation.clickable
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Clear
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.TextFieldValue

/**
 * A lambda that renders a clear-text icon for the phone number input field.
 *
 * @property onClear The callback invoked to clear the text field.
 */
internal class ClearTextButton(private val onClear: Function1<TextFieldValue, Unit>) {
    @Composable
    operator fun invoke() {
        // remember keeps one reset action for as long as onClear stays the same instance. A new
        // onClear creates a new action. The content description is what accessibility services
        // announce.
        Icon(
            imageVector = Icons.Filled.Clear,
            contentDescription = "clear text",
            modifier =
                Modifier
                    .clickable(onClick = remember(onClear) { TextFieldValueResetAction(onClear) }),
        )
    }
}
