/*
 * Renders one lazy-list item as a Box that takes the given modifier, with the content slot and
 * then the footer inside it.
 */
package app.contentdetail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

internal class ContentItemLambda(
    private val modifier: Modifier,
    private val content: @Composable BoxScope.() -> Unit,
    private val footer: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke(item: LazyItemScope) {
        Box(modifier) {
            content()
            // Drawn after the content, so it lies on top wherever the two overlap.
            footer()
        }
    }
}
