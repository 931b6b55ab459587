/*
 * Shows a channel's logo image at the small item height, passing the URL of its logo-type image,
 * or null when it has none.
 */
package cyneren

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.row.loadImage
import app.theme.ElevateDimens
import app.domain.imageFor
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Image

@Composable
fun ChannelLogoContent(channel: Channel) {
    loadImage(
        imageUrl = channel.images.imageFor(Image.Type.Logo)?.url,
        contentDescription = null,
        modifier = Modifier.height(ElevateDimens.itemHeightSmall)
    )
}
