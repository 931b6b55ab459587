/*
 * Builds horizontally scrolling asset rows under a caller-supplied header. Carousel stacks the
 * header above a LazyRow, and AssetSection fills that row with one item per asset or with five
 * keyed placeholders. AssetSection gives the same LazyListState to the row and to PagingHandler,
 * so the paging callback uses the scroll state that the row updates.
 */
package app.ui.asset

import androidx.compose.foundation.gestures.FlingBehavior
import androidx.compose.foundation.gestures.ScrollableDefaults
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.ElevateDimens
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.ui.modular.base.PagingPlaceholderKey

/**
 * The row has a fixed height and fills the width. spacedBy puts spacing only between neighbouring
 * items, so contentPadding supplies the gap at each end.
 */
@Composable
fun Carousel(
    contentPadding: PaddingValues = PaddingValues(0.dp),
    height: Dp = 190.dp,
    spacing: Dp = 0.dp,
    state: LazyListState = rememberLazyListState(),
    flingBehavior: FlingBehavior = ScrollableDefaults.flingBehavior(),
    headerContent: @Composable () -> Unit,
    carouselItem: LazyListScope.() -> Unit,
) {
    Column {
        headerContent()
        LazyRow(
            modifier = Modifier.height(height).fillMaxWidth(),
            state = state,
            contentPadding = contentPadding,
            horizontalArrangement = Arrangement.spacedBy(spacing),
            flingBehavior = flingBehavior,
            content = carouselItem,
        )
    }
}

@Composable
fun AssetSection(
    headerContent: @Composable () -> Unit,
    items: List<Asset>,
    isLoading: Boolean = false,
    aspectRatio: Float,
    state: LazyListState = rememberLazyListState(),
    contentPadding: PaddingValues = PaddingValues(horizontal = ElevateDimens.carouselPadding),
    height: Dp = 190.dp,
    spacing: Dp = ElevateDimens.carouselSpacing,
    buffer: Int = 1,
    onClick: (Asset) -> Unit,
    loadNextPage: () -> Unit,
    showTitle: Boolean = true,
    showBadge: Boolean,
) {
    Carousel(
        contentPadding = contentPadding,
        height = height,
        spacing = spacing,
        state = state,
        headerContent = headerContent,
    ) {
        // Placeholders replace the assets whenever isLoading is true, even if items is not empty.
        // For example, 12 assets with isLoading true still show five placeholders.
        if (!isLoading && items.isNotEmpty()) {
            // These items carry no key, so they are tracked by position. The value AssetItems
            // returns is invoked at once with the item scope and the index.
            items(items.size) { index ->
                AssetItems(items, aspectRatio, onClick, showTitle, showBadge, 0, 0)(this, index)
            }
        } else {
            // Placeholders while loading or when there are no items yet
            for (index in 0 until 5) {
                // The keys PagingPlaceholderKey(0) to PagingPlaceholderKey(4) are distinct, so the
                // five placeholders never share a key.
                item(key = PagingPlaceholderKey(index)) {
                    PlaceholderItem(aspectRatio)(this)
                }
            }
        }
    }
    // This call reads the same state that the row scrolls. buffer, which defaults to 1, is passed
    // on unchanged.
    state.PagingHandler(buffer) { loadNextPage() }
}
