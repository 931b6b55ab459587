package dialog

import androidx.compose.material.AlertDialog
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import tv.app1001.android.R

/**
 * The dialog that offers to activate the partner (OSN) account for partner content: activate runs
 * [onActivate], cancel or a tap outside runs [onDismiss]. Nothing is drawn while [show] is false.
 */
@Composable
fun OsnContentDialog(show: Boolean, onDismiss: () -> Unit, onActivate: () -> Unit) {
    if (!show) return
    AlertDialog(
        onDismissRequest = onDismiss,
        title = { Text(stringResource(R.string.watchOnOsnPlus)) },
        text = { Text(stringResource(R.string.osn_activation_message)) },
        confirmButton = { TextButton(onClick = onActivate) { Text(stringResource(R.string.osn_activate)) } },
        dismissButton = { TextButton(onClick = onDismiss) { Text(stringResource(R.string.cancel)) } },
    )
}
