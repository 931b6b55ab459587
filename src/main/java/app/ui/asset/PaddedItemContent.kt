package app.ui.asset

import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Placeholder card shown for each grid cell while there are no items yet.
 */

data class PaddedItemContent(val padding: Float) {
    /**
     * The padding value is applied as the backdrop's aspect ratio.
     */
    @Composable
    operator fun invoke(modifier: Modifier) {
        AssetBackdrop(
            modifier = modifier
                .aspectRatio(padding)
                .fillMaxWidth()
        )
    }
}
