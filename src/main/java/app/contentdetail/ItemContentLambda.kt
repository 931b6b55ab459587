/*
 * Adapts a plain composable to a lazy-list item body by calling it; the item scope is not read.
 */
package app.contentdetail

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable

internal class ItemContentLambda(
    private val itemContent: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        itemContent()
    }
}
