/*
 * Trailing arrow for the season dropdown, drawn with Material's exposed-dropdown default icon,
 * whose look follows the current expanded value.
 */
package app.contentdetail.show

import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun DropdownArrowIcon(expanded: MutableState<Boolean>) {
    ExposedDropdownMenuDefaults.TrailingIcon(expanded = expanded.value)
}
