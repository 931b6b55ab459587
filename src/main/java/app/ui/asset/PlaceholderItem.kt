package app.ui.asset

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer

private class PlaceholderItem(private val cornerRadius: Float) : (LazyItemScope) -> Unit {
    @Composable override fun invoke(scope: LazyItemScope) {
        // With visible always true, this item never shows real content, only the shimmering
        // backdrop shape.
        val placeholderModifier = w.v1_2.e(androidx.activity.r_2.h(x.g_2.b(scope), cornerRadius)).placeholder(
            visible = true,
            highlight = PlaceholderHighlight.shimmer(),
        )
        AssetBackdrop(placeholderModifier)
    }
}
