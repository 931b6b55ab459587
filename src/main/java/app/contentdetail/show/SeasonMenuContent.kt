/*
 * Builds the dropdown list of seasons inside an exposed dropdown box. Each season becomes a
 * full-width row whose click runs SeasonItemClickAction, and the row matching the selected season
 * gets the palette's selected background. Opening and dismissing both go through the one expanded
 * state shared with SeasonSelector.
 */
package app.contentdetail.show

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.material.DropdownMenuItem
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBoxScope
import app.theme.ElevateTheme
import app.theme.ElevateLocals.LocalElevateColorPalette
import tv.accedo.elevate.domain.model.Season

@OptIn(ExperimentalMaterialApi::class)
@Composable
internal fun ExposedDropdownMenuBoxScope.SeasonMenuContent(
    seasons: List<Season>,
    selectedSeason: Season,
    onSeasonSelected: (Season) -> Unit,
    expanded: MutableState<Boolean>
) {
    // Remembered per state object, so the same close callback is reused across recompositions
    // rather than rebuilt each time.
    ExposedDropdownMenu(
        expanded = expanded.isExpanded(),
        onDismissRequest = remember(expanded) { CloseDropdownAction(expanded) },
        modifier = Modifier
            .fillMaxWidth()
            .background(ElevateTheme.colors.surface)
    ) {
        // Selection is matched by id, not by instance, so any season with the selected id is
        // highlighted; an empty list opens a menu with no rows.
        seasons.forEach { season ->
            val isSelectedSeason = season.id == selectedSeason.id
            val background = if (isSelectedSeason) {
                Modifier
                    .fillMaxWidth()
                    .background(LocalElevateColorPalette.current.selected, RectangleShape)
            } else {
                Modifier.fillMaxWidth()
            }

            DropdownMenuItem(
                onClick = SeasonItemClickAction(onSeasonSelected, season, expanded),
                modifier = background
            ) {
                SeasonMenuItemContent(season)
            }
        }
    }
}
