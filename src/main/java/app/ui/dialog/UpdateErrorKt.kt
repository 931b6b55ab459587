/*
 * Shows a Material alert dialog with a title, a dimmed description and one action button, all from
 * string resources that default to the update-error strings. Dismiss requests go to an empty
 * callback, and back press and taps outside are turned off, so only onAction responds to the user.
 */
package app.ui.dialog

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.AlertDialog
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.DialogProperties
import app.theme.ElevateLocals.LocalElevateColorPalette
import app.theme.ColorTokens
import tv.app1001.android.R

/**
 * With every default in place, onAction does nothing, so the dialog stays until the caller stops
 * composing it.
 */
@Composable
fun showUpdateError(
    titleResId: Int = R.string.appUpdateErrorTitle,
    descriptionResId: Int = R.string.appUpdateErrorDescription,
    actionResId: Int = R.string.appUpdateErrorAction,
    onAction: () -> Unit = NoOpAction
) {
    // The clip rounds the corners to 28dp, the same radius showAlertDialog draws. The title's
    // explicit 20sp size overrides the size that h4 sets.
    AlertDialog(
        onDismissRequest = NoOpCallback,
        confirmButton = {
            TextButton(
                onClick = onAction,
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp)
            ) {
                Text(text = stringResource(actionResId))
            }
        },
        modifier = Modifier.clip(RoundedCornerShape(28.dp)),
        title = {
            Text(
                text = stringResource(titleResId),
                modifier = Modifier.fillMaxWidth(),
                color = LocalElevateColorPalette.current.text,
                fontSize = 20.sp,
                style = MaterialTheme.typography.h4
            )
        },
        text = {
            Text(
                text = stringResource(descriptionResId),
                modifier = Modifier.fillMaxWidth(),
                color = ColorTokens.dimmed(LocalElevateColorPalette.current.text),
                style = MaterialTheme.typography.body2
            )
        },
        backgroundColor = LocalElevateColorPalette.current.surface,
        // The dialog can only be left through its action button.
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false)
    )
}
