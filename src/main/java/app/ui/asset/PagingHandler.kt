package app.ui.asset

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import tv.accedo.elevate.ui.modular.base.PagingPlaceholderKey

/**
 * Calls [onLoadMore] once the last visible item that is not a placeholder
 * is within [buffer] items of the end of the list.
 */
@Composable
fun LazyListState.PagingHandler(
    buffer: Int = 1,
    onLoadMore: () -> Unit
) {
    require(buffer >= 0) { "buffer cannot be negative, but was $buffer" }

    val hasMore = remember {
        derivedStateOf {
            // Placeholder items are skipped, so a visible loading row does not count as real
            // content reaching the end.
            val lastItem = layoutInfo.visibleItemsInfo.lastOrNull { it.key !is PagingPlaceholderKey }
            // No real item visible, e.g. an empty list, never loads. With 20 items and buffer 1,
            // index 18 or later triggers.
            if (lastItem == null) false
            else lastItem.index >= layoutInfo.totalItemsCount - 1 - buffer
        }
    }

    val currentOnLoadMore = rememberUpdatedState(onLoadMore)

    LaunchedEffect(hasMore) {
        // Only a false-to-true change calls onLoadMore, so it fires once per arrival near the end,
        // not on every scroll frame.
        snapshotFlow { hasMore.value }
            .distinctUntilChanged()
            .filter { it }
            .collect { currentOnLoadMore.value() }
    }
}

/**
 * Grid variant of [PagingHandler]: calls [onLoadMore] once the last visible item
 * that is not a placeholder is within [buffer] items of the end of the grid.
 */
@Composable
fun LazyGridState.ItemsPagingHandler(
    buffer: Int = 1,
    onLoadMore: () -> Unit
) {
    require(buffer >= 0) { "buffer cannot be negative, but was $buffer" }

    val hasMore = remember {
        derivedStateOf {
            // Same threshold as the list variant; indices count grid items, not rows.
            val lastItem = layoutInfo.visibleItemsInfo.lastOrNull { it.key !is PagingPlaceholderKey }
            if (lastItem == null) false
            else lastItem.index >= layoutInfo.totalItemsCount - 1 - buffer
        }
    }

    val currentOnLoadMore = rememberUpdatedState(onLoadMore)

    LaunchedEffect(hasMore) {
        snapshotFlow { hasMore.value }
            .distinctUntilChanged()
            .filter { it }
            .collect { currentOnLoadMore.value() }
    }
}
