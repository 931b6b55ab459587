/*
 * Shows a message centred in all available space, coloured with the palette's error colour, with
 * an optional text button beneath it. The defaults come from string resources, and a click on the
 * button calls onAction, which by default does nothing.
 */
package app.compose.row

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ElevateLocals.LocalElevateColorPalette
import tv.app1001.android.R

@Composable
fun showErrorBanner(
    message: String = stringResource(R.string.error_no_backend),
    actionLabel: String = stringResource(R.string.retry),
    onAction: () -> Unit = {}
) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val palette = LocalElevateColorPalette.current
            Text(
                text = message,
                color = palette.error,
                fontSize = 15.sp
            )
            // An empty actionLabel drops both the 20 dp gap and the button, leaving only the
            // message.
            if (actionLabel.isNotEmpty()) {
                Spacer(modifier = Modifier.height(20.dp))
                TextButton(
                    onClick = onAction
                ) {
                    Text(
                        text = actionLabel
                    )
                }
            }
        }
    }
}
