package app.login2

import androidx.compose.ui.text.input.TextFieldValue

/**
 * A lambda that resets the text field value to empty via the callback.
 *
 * @property onValueChange The callback invoked with the empty [TextFieldValue].
 */
internal class TextFieldValueResetAction(
    private val onValueChange: Function1<TextFieldValue, Unit>,
) : Function0<Unit> {
    override fun invoke() {
        // TextFieldValue() holds empty text, with the cursor at position 0 and no composition.
        onValueChange.invoke(TextFieldValue())
    }
}
