/*
 * Draws a full-width top bar titled with the resolved login string, whose navigation icon is an
 * ActionButton built through NavigationIconContent and wired to onClick.
 */
package app.login

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import components.TopBar
import app.strings.resolveString
import tv.app1001.android.R

internal class LoginButtonContent(
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        TopBar(
            modifier = Modifier.fillMaxWidth(),
            title = { Text(resolveString(R.string.login)) },
            navigationIcon = { NavigationIconContent(onClick)() },
        )
    }
}
