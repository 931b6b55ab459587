/*
 * Draws a custom dialog from string resources: a title, then a right-aligned row with an optional
 * secondary text button and a primary one. Each button is a ClickableText whose offset-taking
 * click handler comes from an adapter class wrapping a plain callback. Back press, taps outside
 * and the secondary button all go to onDismiss.
 */
package app.ui.dialog

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.theme.ElevateLocals.LocalElevateColorPalette
import tv.app1001.android.R

/**
 * The dialog shows for as long as this composable stays in composition, so the caller must stop
 * calling it from its callbacks for the dialog to close. onConfirm defaults to a handler that does
 * nothing, and messageResId is the secondary button's label rather than a body text.
 */
@Composable
fun showAlertDialog(
    titleResId: Int,
    messageResId: Int? = null,
    buttonResId: Int = R.string.okButton,
    centerText: Boolean = false,
    onDismiss: () -> Unit,
    onConfirm: () -> Unit = NoOpDismiss
) {
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(dismissOnBackPress = true, dismissOnClickOutside = true)
    ) {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(LocalElevateColorPalette.current.background, RoundedCornerShape(28.dp))
        ) {
            Text(
                text = stringResource(titleResId),
                modifier = Modifier.padding(24.dp).fillMaxWidth(),
                color = LocalElevateColorPalette.current.text,
                fontSize = 20.sp,
                textAlign = if (centerText) TextAlign.Center else TextAlign.Start
            )
            Row(
                modifier = Modifier.fillMaxWidth().padding(horizontal = 24.dp),
                horizontalArrangement = Arrangement.End
            ) {
                // Optional secondary button that dismisses the dialog.
                messageResId?.let { resId ->
                    ClickableText(
                        text = AnnotatedString(stringResource(resId)),
                        modifier = Modifier.padding(end = 36.dp),
                        style = TextStyle(color = LocalElevateColorPalette.current.accent),
                        onClick = remember(onDismiss) { DismissAdapter(onDismiss) }
                    )
                }
                // remember keyed on the callback keeps one adapter per callback instance across
                // recompositions and builds a new one when a different lambda is passed. With the
                // row's 24dp side padding plus 24dp end padding, this label ends 48dp from the
                // dialog's right edge.
                ClickableText(
                    text = AnnotatedString(stringResource(buttonResId)),
                    modifier = Modifier.padding(end = 24.dp, bottom = 24.dp),
                    style = TextStyle(color = LocalElevateColorPalette.current.accent),
                    onClick = remember(onConfirm) { ConfirmAdapter(onConfirm) }
                )
            }
        }
    }
}
