/*
 * Accepts a list of tab positions and emits no UI.
 */
package cyneren

import androidx.compose.material.TabPosition
import androidx.compose.runtime.Composable

@Composable
internal fun EmptyListCallback(it: List<TabPosition>) {
}
