package app.ui.asset

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.theme.ElevateDimens
import com.google.accompanist.placeholder.PlaceholderHighlight
import com.google.accompanist.placeholder.material.placeholder
import com.google.accompanist.placeholder.material.shimmer
import tv.accedo.elevate.domain.model.Asset

/**
 * The hero row at the top of a page: one wide banner card per item (a subscribe or watch button
 * on each while [isLoggedIn], the subscribe prompt being shown), or one shimmering banner while
 * the items load.
 */
@Composable
fun HeroSection(
    heroItems: List<Asset>,
    loading: Boolean,
    onItemClick: (Asset) -> Unit,
    onSubscribeClick: () -> Unit,
    isLoggedIn: Boolean,
) {
    LazyRow(
        contentPadding = PaddingValues(horizontal = ElevateDimens.carouselPadding),
        horizontalArrangement = Arrangement.spacedBy(ElevateDimens.carouselSpacing),
    ) {
        if (loading && heroItems.isEmpty()) {
            item {
                AssetBackdrop(
                    Modifier.fillParentMaxWidth().aspectRatio(16f / 9f)
                        .placeholder(visible = true, highlight = PlaceholderHighlight.shimmer())
                )
            }
        } else {
            items(heroItems) { asset ->
                AssetSubscribeCard(
                    modifier = Modifier.fillParentMaxWidth().aspectRatio(16f / 9f),
                    asset = asset,
                    onClick = onItemClick,
                    onSubscribeClick = onSubscribeClick,
                    hideLabel = !isLoggedIn,
                )
            }
        }
    }
}
