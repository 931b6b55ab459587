package mycontent

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import app.ui.asset.rowsWithHeader
import tv.accedo.elevate.domain.model.Asset

@Composable
fun LazyItemScope.ModuleRowContent(
    module: MyContentModuleState,
    tabIndex: Int,
    itemSpacing: Float,
    onItemClick: (Asset) -> Unit,
    showHeader: Boolean
) {
    // The header content is empty and isLoading is fixed to false, so even with showHeader true
    // the header renders nothing.
    rowsWithHeader(
        assets = module.items,
        headerContent = contentLambda,
        tabIndex = tabIndex,
        itemSpacing = itemSpacing,
        onItemClick = onItemClick,
        isLoading = false,
        showHeader = showHeader
    )
}
