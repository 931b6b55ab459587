/*
 * Adds one lazy list item whose whole body is the supplied composable.
 */
package app.contentdetail

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.Composable

internal fun LazyListScope.CastItem(content: @Composable () -> Unit) {
    item { content() }
}
