/*
 * Renders one channel cell of the grid: the channel's logo on a background that marks the selected
 * index, with a tap reporting that cell's index.
 */
package cyneren

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.grid.LazyGridItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import app.compose.row.loadImage
import app.domain.imageFor
import app.theme.ElevateLocals.LocalElevateColorPalette
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Image

class ChannelListItem(val selectedIndex: Int,
                      val channels: List<Channel>,
                      val onItemClick: (Int) -> Unit) {
    @Composable
    operator fun invoke(scope: LazyGridItemScope, idx: Int) {
        // Throws if idx is outside channels, so callers must pass indices below channels.size, as
        // ChannelGrid does.
        val channel = channels[idx]
        val backgroundColor =
            if (selectedIndex == idx) LocalElevateColorPalette.current.accent else
                LocalElevateColorPalette.current.background
        // Keyed on the callback and index, so the same click object is reused across
        // recompositions and replaced only when either changes.
        val clickAction = remember(onItemClick, idx) { ItemClickAction(idx, onItemClick) }
        Box(modifier = Modifier
            .background(color = backgroundColor)
            .clickable(onClick = clickAction)) {
            // The safe call passes a null URL when imageFor finds no logo; the square aspect ratio
            // keeps every cell the same shape.
            loadImage(
                imageUrl = channel.images.imageFor(Image.Type.Logo)?.url,
                null,
                modifier = Modifier
                    .aspectRatio(1f)
                    .padding(12.dp)
            )
        }

    }
}
