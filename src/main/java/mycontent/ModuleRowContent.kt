/*
 * Draws one module's assets as grid rows under a header slot, passing columns, aspect ratio and
 * click handling through, with placeholders turned off.
 */
package mycontent

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.asset.rowsWithHeader
import tv.accedo.elevate.domain.model.Asset

@Composable
fun LazyItemScope.ModuleRowContent(
    myContentModuleState: MyContentModuleState,
    gridColumns: Int,
    aspectRatio: Float,
    onItemClick: (Asset) -> Unit,
    showHeader: Boolean
) {
    // contentLambda draws nothing, and showHeader controls subtitles, not the header.
    rowsWithHeader(
        items = myContentModuleState.items,
        headerContent = contentLambda,
        columns = gridColumns,
        aspectRatio = aspectRatio,
        onClick = onItemClick,
        showPlaceholders = false,
        showSubtitle = showHeader
    )
}
