/*
 * Holds card settings for one grid cell and, when invoked with an asset, draws that asset's card
 * at the stored aspect ratio and full width.
 */
package app.ui.asset

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Image

data class AssetItemContent(
    val aspectRatio: Float,
    val onClick: (Asset) -> Unit,
    val showTitle: Boolean,
    val showSubtitle: Boolean
) {

    @Composable
    operator fun invoke(modifier: Modifier, asset: Asset) {

        // Ratios wider than tall pick the backdrop image, e.g. 16/9 ≈ 1.78; a ratio of exactly 1f
        // or less picks the poster.
        val imageType = if (aspectRatio > 1f) Image.Type.Backdrop else Image.Type.Poster

        return AssetCard(
            modifier = modifier
                .aspectRatio(aspectRatio)
                .fillMaxWidth(),
            asset = asset,
            imageType = imageType,
            onClick = onClick,
            showText = showTitle,
            hideLabel = showSubtitle
        )
    }
}
