/*
 * Draws a Material tab-row divider with zero thickness.
 */
package cyneren

import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp

@Composable
internal fun SnackbarSlot() {
    TabRowDefaults.Divider(thickness = 0.dp)
}
