/*
 * Lays out asset cards in grids in two ways. rowsWithHeader builds fixed rows of equally weighted
 * cells under a header in a plain Column. shelfGrid uses a lazy vertical grid whose column count
 * and card aspect ratio come from the container's item type and the screen width. Both show
 * placeholder cards when placeholders are requested and no assets exist yet. shelfGrid places an
 * optional full-width title, then placeholders or asset cards, and shares its remembered grid
 * state with a paging handler that calls loadNextPage.
 */
package app.ui.asset

import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.GridItemSpan
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.foundation.lazy.grid.rememberLazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.theme.ElevateDimens
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.cms.Container

@Composable
fun rowsWithHeader(
    showPlaceholders: Boolean = false,
    items: List<Asset>,
    headerContent: @Composable () -> Unit,
    columns: Int,
    aspectRatio: Float,
    onClick: (Asset) -> Unit,
    showTitle: Boolean = true,
    showSubtitle: Boolean
) {
    // Number of rows: 40 placeholder cards while loading, otherwise enough rows for all items
    val itemCount = if (showPlaceholders && items.isEmpty()) 40 / columns
    else if (items.size % columns == 0) items.size / columns else (items.size / columns + 1)

    // Built once and reused for every cell, so all cards in every row share the same ratio and
    // full cell width.
    val cardModifier = Modifier
        .aspectRatio(aspectRatio)
        .fillMaxWidth()

    Column(Modifier.fillMaxWidth()) {
        headerContent()
        for (rowIndex in 0 until itemCount) {
            // The first row gets a small top gap under the header.
            if (rowIndex == 0) Spacer(Modifier.height(ElevateDimens.paddingMinimal).fillMaxWidth())
            Row(
                Modifier
                    .fillMaxWidth()
                    .padding(horizontal = ElevateDimens.ratioPadding())
            ) {
                for (columnIndex in 0 until columns) {
                    // Equal weights keep columns aligned even when a short last row leaves
                    // trailing boxes empty.
                    Box(Modifier.weight(1f)) {
                        // With 3 columns, row 2, column 1 maps to index 7.
                        val itemIndex = rowIndex * columns + columnIndex
                        when {
                            (showPlaceholders && items.isEmpty()) && itemIndex < 40 ->
                                AssetBackdrop(cardModifier)

                            itemIndex < items.size ->
                                AssetCard(
                                    modifier = cardModifier,
                                    asset = items[itemIndex],
                                    imageType = if (aspectRatio > 1f) Image.Type.Backdrop else Image.Type.Poster,
                                    onClick = onClick,
                                    showText = showTitle,
                                    hideLabel = showSubtitle
                                )

                            else -> {}
                        }
                    }
                    // Gaps go only between columns, none after the last one.
                    if (columnIndex < columns - 1) Spacer(Modifier.width(ElevateDimens.verticalPadding()))
                }
            }
            // Rows are separated by card spacing, and only the last row is followed by the smaller
            // minimal padding.
            if (rowIndex < itemCount - 1) Spacer(Modifier.height(ElevateDimens.cardSpacing()).fillMaxWidth())
            else Spacer(Modifier.height(ElevateDimens.paddingMinimal).fillMaxWidth())
        }
    }
}

@OptIn(ExperimentalFoundationApi::class)
@Composable
fun shelfGrid(
    title: String = "",
    showPlaceholders: Boolean = false,
    items: List<Asset>,
    gridTemplate: Container.Template.Grid,
    contentPadding: PaddingValues = PaddingValues(0.dp),
    onClick: (Asset) -> Unit,
    loadNextThreshold: Int = 1,
    loadNextPage: () -> Unit,
    showTitle: Boolean = true,
    showSubtitle: Boolean
) {
    // The same state drives the grid and the paging handler at the end, so scrolling near the end
    // can trigger loadNextPage.
    val state = rememberLazyGridState()
    // Only Wide item types use the screen-width column table and the thumbnail ratio below.
    val isCondensed = gridTemplate.itemType is Container.ItemType.Wide
    val widthPixel = LocalConfiguration.current.screenWidthDp

    // For Wide items, a width of 1000 gives 4 columns; widths below 600 or from 1440 up fall to 2.
    val gridColumns = when {
        !isCondensed  -> ElevateDimens.gridColumns()
        widthPixel in 600..904   -> 3
        widthPixel in 905..1239  -> 4
        widthPixel in 1240..1439 -> 5
        else -> 2
    }

    // Other item types use the icon-size ratio and the theme's default column count.
    val aspectRatio = when {
        !isCondensed  -> ElevateDimens.ScreenDimens.iconSize()
        else -> ElevateDimens.ScreenDimens.thumbnailSize()
    }

    val cardSpacing = ElevateDimens.cardSpacing()
    val verticalPadding = ElevateDimens.verticalPadding()
    val ratioPadding = ElevateDimens.ratioPadding()
    val paddingMinimal = ElevateDimens.paddingMinimal
    // Caller padding is widened by the ratio padding at the sides and minimal padding at top and
    // bottom; left and right are read for LTR, so they map to start and end unchanged.
    val newStart = contentPadding.calculateLeftPadding(LayoutDirection.Ltr) + ratioPadding
    val newTop = contentPadding.calculateTopPadding() + paddingMinimal
    val newEnd = contentPadding.calculateRightPadding(LayoutDirection.Ltr) + ratioPadding
    val newBottom = contentPadding.calculateBottomPadding() + paddingMinimal

    LazyVerticalGrid(
        columns = GridCells.Fixed(gridColumns),
        modifier = Modifier.fillMaxWidth().fillMaxHeight(),
        state = state,
        contentPadding = PaddingValues(
            start = newStart,
            top = newTop,
            end = newEnd,
            bottom = newBottom
        ),
        verticalArrangement = Arrangement.spacedBy(cardSpacing),
        horizontalArrangement = Arrangement.spacedBy(verticalPadding),
    ) {
        // The header is added only for a non-empty title, is keyed by the title and spans the full
        // row.
        if (title.isNotEmpty()) {
            item(
                key = title,
                span = { GridItemSpan(maxLineSpan) }
            ) {
                HeaderItemContent(text = title)()
            }
        }

        when {
            // While loading with nothing to show, 20 single-cell placeholders stand in, each keyed
            // through PlaceholderKeyFactory by its index.
            showPlaceholders && items.isEmpty() ->
                items(
                    count = 20,
                    key = PlaceholderKeyFactory,
                    span = { GridItemSpan(1) }
                ) { PaddedItemContent(padding = aspectRatio)(Modifier.animateItemPlacement()) }

            else -> {
                // Assets are given no key, so the grid tracks them by position.
                items(items) { asset ->
                    AssetItemContent(
                        aspectRatio = aspectRatio,
                        onClick = onClick,
                        showTitle = showTitle,
                        showSubtitle = showSubtitle
                    )(modifier = Modifier.animateItemPlacement(), asset = asset)
                }

                // When placeholders are requested but assets already exist, one full-width item is
                // appended after them.
                if (showPlaceholders)
                    item(
                        span = { GridItemSpan(maxLineSpan) }
                    ) {
                        FullSpanItem.content(this)
                    }
            }
        }
    }

    // Hands the grid state and threshold to the pagination handler, which calls loadNextPage.
    state.ItemsPagingHandler(
        buffer = loadNextThreshold,
        onLoadMore = { loadNextPage() }
    )
}
