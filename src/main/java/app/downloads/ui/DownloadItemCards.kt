/*
 * Draws one clickable, full-width download row: a square thumbnail, then a weighted title column,
 * then a right arrow icon, separated by 12dp spacers. The caller's height, in dp, sets both the
 * card height and the thumbnail side, so for 80f both are 80dp. A click reports only the item's id
 * back to the caller's handler.
 */
package app.downloads.ui

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.row.loadImage
import app.theme.ElevateLocals.LocalElevateColorPalette
import tv.accedo.elevate.domain.model.download.DownloadItemShow
import tv.app1001.android.R

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DownloadItemCard(item: DownloadItemShow, height: Float, onClick: (String) -> Unit) {
    // A zero elevation and square corners let the card sit flush with neighbouring rows; onClick
    // hands item.id up, not the whole item.
    Card(
        onClick = {
            onClick.invoke(item.id)
        },
        modifier = Modifier
            .fillMaxWidth(1f)
            .height(height.dp),
        shape = RoundedCornerShape(0.dp),
        elevation = 0.dp
    ) {
        Row(
            modifier = Modifier
                .fillMaxWidth(1f),
        ) {
            // Square thumbnail with palette-coloured placeholders
            Box(modifier = Modifier.size(height.dp)) {
                // The image fills the height-sized box, so the thumbnail stays square whatever the
                // text needs.
                loadImage(
                    item.imageUrl,
                    null,
                    Modifier.matchParentSize(),
                    ColorPainter(LocalElevateColorPalette.current.placeholder),
                    ColorPainter(LocalElevateColorPalette.current.placeholder),
                    ColorPainter(LocalElevateColorPalette.current.placeholder),
                )
            }

            // The gap between thumbnail and title is this 12dp spacer plus the column's 12dp
            // horizontal padding, 24dp in total.
            Spacer(modifier = Modifier.width(12.dp))
            // Text Title
            Column(
                modifier = Modifier
                    .weight(1f)
                    .padding(horizontal = 12.dp)
                    .align(Alignment.CenterVertically)
            ) {
                // The weight(1f) on the column gives the title whatever width the fixed-size
                // thumbnail, icon and spacers leave over.
                Text(
                    text = item.title,
                    style = MaterialTheme.typography.body1,
                )
                // Medium content alpha dims the detail line below the title without changing the
                // colour passed to it.
                CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.medium) {
                    DownloadItemShowDetails(item)
                }
            }
            Spacer(modifier = Modifier.width(12.dp))
            // The box takes the full row height so the centred 32dp arrow lines up vertically with
            // the middle of the thumbnail.
            Box(
                modifier = Modifier
                    .fillMaxHeight()
            ) {
                Icon(
                    painter = painterResource(id = R.drawable.arrow_right),
                    contentDescription = null,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(32.dp),
                )
            }
            // The trailing spacer keeps the arrow 12dp away from the card's right edge.
            Spacer(modifier = Modifier.width(12.dp))
        }
    }
}
