package app.login

import androidx.compose.runtime.Composable
import components.BackButton

internal class NavigationIconContent(
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        // Clicks go unchanged to the onClick supplied by the caller.
        BackButton(onClick)
    }
}
