/*
 * Lays out channel logos in a fixed-column lazy grid and shows that grid inside a full-width
 * dialog. ChannelSheet builds a ChannelSheetContent and invokes it inside the dialog surface; that
 * content calls back into ChannelGrid, which draws every cell through ChannelListItem.
 */
package cyneren

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import app.compose.row.Surface
import app.theme.ElevateDimens
import tv.accedo.elevate.domain.model.Channel

@Composable
fun ChannelGrid(
    modifier: Modifier = Modifier,
    channels: List<Channel>,
    selectedIndex: Int,
    onItemClick: (Int) -> Unit
) {
    LazyVerticalGrid(
        columns = GridCells.Fixed(ElevateDimens.gridColumns()),
        modifier = modifier,
        contentPadding = PaddingValues(16.dp)
    ) {
        val listItemGetter = ListItemGetter(channels)
        val listItemRenderer = ChannelListItem(selectedIndex, channels, onItemClick)
        // Positional arguments: key and span are null, so cells are identified by position and
        // take one column each, while ListItemGetter supplies the content type.
        items(channels.size, null, null, listItemGetter, itemContent = { index -> listItemRenderer(this, index) })
    }
}
@Composable
fun ChannelSheet(
    selectedIndex: Int,
    channels: List<Channel>,
    onDismiss: () -> Unit,
    onSelectedChannel: (Int) -> Unit
) {
    // Tapping outside does not close the dialog, and turning off the platform default width lets
    // it span the window.
    Dialog(
        onDismissRequest = onDismiss,
        properties = DialogProperties(dismissOnClickOutside = false, usePlatformDefaultWidth = false)
    ) {
        Surface {
            ChannelSheetContent(
                selectedIndex = selectedIndex,
                channels = channels,
                onDismiss = onDismiss,
                onItemClick = onSelectedChannel
            )()
        }
    }
}
