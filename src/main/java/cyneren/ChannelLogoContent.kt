package cyneren

import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.compose.row.loadImage
import app.theme.ElevateDimens
import images.findImage
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Image

@Composable
fun ChannelLogoContent(channel: Channel) {
    // Only the Logo-type image is shown, sized to the small item height.
    channel.images.findImage(
        Image.Type.Logo
    ).loadImage(
        modifier = Modifier.height(ElevateDimens.itemHeightSmall)
    )
}
