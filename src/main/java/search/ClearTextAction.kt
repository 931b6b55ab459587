/*
 * Clears a text field by passing its callback an empty TextFieldValue when invoked.
 */
package search

import androidx.compose.ui.text.input.TextFieldValue

internal class ClearTextAction(val onValueChange: (TextFieldValue) -> Unit) : () -> Unit {
    override fun invoke() {
        onValueChange(TextFieldValue(""))
    }
}
