/*
 * Shows a modal dialog around the loading spinner content that back press and outside clicks
 * cannot close.
 */
package app.compose.row

import androidx.compose.runtime.Composable
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

@Composable
fun PlaceholderContent() {
    // PlaceholderLambda does nothing, so no dismiss request has any effect.
    Dialog(
        onDismissRequest = PlaceholderLambda,
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
        content = LoadingComposables.loadingSpinnerContent,
    )
}
