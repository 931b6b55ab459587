/*
 * Draws a shimmering placeholder card in a lazy list while content loads. It builds one modifier
 * chain that animates placement, fixes the aspect ratio, fills the width and overlays the
 * placeholder, then hands that modifier to AssetBackdrop.
 */
package app.ui.asset

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer

/**
 * A shimmering card standing for a carousel item while the row loads.
 */
internal class PlaceholderItem(private val cornerRadius: Float) {
    @OptIn(ExperimentalFoundationApi::class)
    @Composable operator fun invoke(scope: LazyItemScope) {
        // cornerRadius goes to aspectRatio, so it sets width over height; 1.78 makes the card 1.78
        // times as wide as it is tall. The placeholder's visible flag is fixed at true, so the
        // shimmer always shows.
        val placeholderModifier = with(scope) { Modifier.animateItemPlacement() }.aspectRatio(cornerRadius).fillMaxWidth().placeholder(
            visible = true,
            highlight = PlaceholderHighlight.shimmer(),
        )
        // Only the modifier is passed, so the backdrop is shaped and shimmered without any other
        // argument.
        AssetBackdrop(placeholderModifier)
    }
}
