/*
 * Composable wrapper that renders an ActionButton wired to the given onClick callback.
 */
package app.login

import androidx.compose.runtime.Composable
import app.compose.row.ActionButton

internal class NavigationIconContent(
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        ActionButton(onClick)
    }
}
