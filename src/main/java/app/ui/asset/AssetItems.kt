package app.ui.asset

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Image

private class AssetItems(
    private val assets: List<Asset>,
    private val padding: Float,
    private val onAssetClick: (Asset) -> Unit,
    private val showTitle: Boolean,
    private val showBadge: Boolean,
    private val changedFlags: Int,
    private val extraFlags: Int,
) : (LazyItemScope, Int) -> Unit {
    @Composable override fun invoke(
        columnScope: LazyItemScope,
        index: Int,
    ) {
        // The same padding value sizes the card and chooses its image type.
        AssetCard(
            modifier = w.v1_2.e(androidx.activity.r_2.h(x.g_2.b(columnScope), padding)),
            assets[index],
            if (padding > 1.0f) {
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
