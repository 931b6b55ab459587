/*
 * Builds the body of the channel dialog: a close-button row on top and the channel grid filling
 * the rest. Both the close button and a grid tap end in onDismiss, a tap first reporting the
 * chosen index through onItemClick via ItemClickDismissAction.
 */
package cyneren

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import tv.accedo.elevate.domain.model.Channel

class ChannelSheetContent(val selectedIndex: Int,
                          val channels: List<Channel>,
                          val onDismiss: () -> Unit,
                          val onItemClick: (Int) -> Unit) {
    @Composable
    operator fun invoke() {
        Column(
            Modifier
                .fillMaxSize()) {
            Box(modifier = Modifier
                .fillMaxWidth()
                .padding(30.dp)
                .align(Alignment.End)) {
                // The button sits at the right edge of the full-width padded row.
                IconButton(
                    onClick = onDismiss,
                    modifier = Modifier.align(Alignment.CenterEnd)
                ) {
                    Icon(imageVector = Icons.Default.Close, contentDescription = null)
                }
            }
            // weight(1f) gives the grid all the height left after the close row, so the grid
            // scrolls inside that area instead of pushing the button off screen.
            Box(modifier = Modifier
                .fillMaxWidth()
                .weight(1f)) {
                // Selecting a channel also closes the sheet.
                val itemClickAction = remember(onItemClick, onDismiss) {
                    // Remembered on both callbacks, so ChannelGrid receives the same function
                    // object until one of them changes.
                    ItemClickDismissAction(onDismiss, onItemClick)
                }
                ChannelGrid(
                    modifier = Modifier.fillMaxSize(),
                    channels = channels,
                    selectedIndex = selectedIndex,
                    onItemClick = itemClickAction
                )
            }
        }
    }
}
