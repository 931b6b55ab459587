/*
 * Draws the carousel card for the asset at a given index. The card animates when its list position
 * changes and fills the width at the given aspect ratio. The ratio also decides between backdrop
 * and poster images.
 */
package app.ui.asset

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Image

/**
 * One card of a carousel row: the asset at the given index, sized by the row's aspect ratio.
 */
internal class AssetItems(
    private val assets: List<Asset>,
    private val padding: Float,
    private val onAssetClick: (Asset) -> Unit,
    private val showTitle: Boolean,
    private val showBadge: Boolean,
    private val changedFlags: Int,
    private val extraFlags: Int,
) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable operator fun invoke(
        columnScope: LazyItemScope,
        index: Int,
    ) {
        // index must lie within assets, or the lookup throws. AssetCard receives the negation of
        // showBadge as its last argument.
        AssetCard(
            modifier = with(columnScope) { Modifier.animateItemPlacement() }.aspectRatio(padding).fillMaxWidth(),
            assets[index],
            if (padding > 1.0f) {
                // The value named padding serves as the aspect ratio (width over height). A value
                // above 1.0, such as 16/9 ≈ 1.78, picks the backdrop image. Exactly 1.0 or less,
                // such as 2/3 ≈ 0.67, falls to the poster.
                Image.Type.Backdrop
            } else {
                Image.Type.Poster
            },
            onAssetClick,
            showTitle,
            !showBadge,
        )
    }
}
