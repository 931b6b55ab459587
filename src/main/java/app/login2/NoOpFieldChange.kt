/*
 * A shared callback that ignores every TextFieldValue passed to it, as previews use.
 */
package app.login2

import androidx.compose.ui.text.input.TextFieldValue

object NoOpFieldChange : (TextFieldValue) -> Unit {
    override fun invoke(it: TextFieldValue) {}
}
