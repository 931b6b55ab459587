/*
 * Shows a watchlist notification card with a title, a dimmed caption and a close button. It calls
 * onDismiss either when the button is clicked or two seconds after the popup first enters
 * composition. NotificationPopup starts the timer and draws the body, and both paths call the same
 * onDismiss. The card never hides itself; it disappears only when the caller stops composing it.
 */
package app.contentdetail

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import kotlinx.coroutines.delay
import app.theme.ElevateDimens
import app.theme.ElevateLocals.LocalElevateColorPalette
import app.theme.ColorTokens
import tv.app1001.android.R
import kotlin.time.Duration.Companion.seconds

@Composable
fun NotificationPopup(
    modifier: Modifier = Modifier,
    added: Boolean,
    onDismiss: () -> Unit
) {
    // The timer is keyed on Unit, so recomposing with a different added value does not restart the
    // two-second countdown.
    NotificationPopupDismissTimer(onDismiss)
    NotificationPopupBody(modifier, added, onDismiss)
}

@Composable
fun NotificationPopupBody(modifier: Modifier = Modifier, added: Boolean, onDismiss: () -> Unit) {
    Surface(
        modifier = modifier,
        shape = ElevateDimens.shape,
        color = LocalElevateColorPalette.current.colorSurface
    ) {
        // SpaceBetween combined with fillMaxWidth pushes the text column to the start and the
        // close button to the end.
        Row(
            modifier = Modifier
                .padding(horizontal = ElevateDimens.paddingMedium, vertical = ElevateDimens.paddingSmall)
                .fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween
        ) {
            Column {
                // Both texts choose their strings from the same added flag, so the title and
                // caption always describe the same change.
                Text(
                    text = stringResource(if (!added) R.string.addedToWatchlist else R.string.removedFromWatchlist),
                    color = LocalElevateColorPalette.current.colorWhite,
                    style = MaterialTheme.typography.body2
                )
                Text(
                    text = stringResource(if (!added) R.string.contentAddedToWatchlist else R.string.contentRemovedFromWatchlist),
                    color = ColorTokens.dimmed(LocalElevateColorPalette.current.colorWhite),
                    style = MaterialTheme.typography.caption
                )
            }
            // The button is fixed at 24.dp and centered vertically against the two-line text
            // column.
            IconButton(
                onClick = onDismiss,
                modifier = Modifier.size(24.dp).align(Alignment.CenterVertically)
            ) {
                DetailIcons.closeIconLambda()
            }
        }
    }
}

@Composable
fun NotificationPopupDismissTimer(onDismiss: () -> Unit) {
    // Keyed on Unit, this effect starts once when the popup enters composition and is not
    // restarted by recomposition. If the popup leaves composition first, the coroutine is
    // cancelled and onDismiss is never called. The call uses the onDismiss captured at first
    // composition.
    LaunchedEffect(Unit) {
        delay(2.seconds)
        // If the close button was already pressed but the popup is still composed, onDismiss runs
        // a second time here.
        onDismiss()
    }
}
