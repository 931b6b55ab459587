package app.login2

import androidx.compose.material.Text
import androidx.compose.runtime.Composable

/**
 * A lambda that renders a plain [Text] composable with [text].
 *
 * @property text The string to display.
 */
internal class PlainTextContent(private val text: String) {
    @Composable
    operator fun invoke() {
        // Uses the default text style from the surrounding theme.
        Text(text = text)
    }
}
