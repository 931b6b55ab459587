/*
 * Season picker built from a read-only text field that shows the selected season and a dropdown
 * that lists the seasons. It owns a single expanded flag and passes that same state object to the
 * arrow icon, the menu and the tracking effect, so a row click or a dismissal that closes the menu
 * also updates the icon and the box. Picking a row only hands the season to onSeasonSelected; the
 * field text changes when the caller passes a new selectedSeason.
 */
package app.contentdetail.show

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ExposedDropdownMenuBox
import androidx.compose.material.ExposedDropdownMenuDefaults
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.account.screenHorizontalPadding
import app.strings.StringResources
import app.theme.ElevateTheme
import tv.accedo.elevate.domain.model.Season
import tv.app1001.android.R

@OptIn(ExperimentalMaterialApi::class)
@Composable
fun SeasonSelector(
    selectedSeason: Season,
    seasons: List<Season>,
    onSeasonSelected: (Season) -> Unit
) {
    // Kept across recompositions and starts closed.
    val expanded = remember { mutableStateOf(false) }

    // onExpandedChange ignores the value it is given and toggles the flag, so each tap on the box
    // either opens or closes the menu.
    ExposedDropdownMenuBox(
        expanded = expanded.isExpanded(),
        onExpandedChange = { expanded.value = !expanded.isExpanded() },
        modifier = Modifier
            .padding(top = 24.dp)
            .padding(horizontal = screenHorizontalPadding())
            .fillMaxWidth()
    ) {
        // readOnly blocks typing, so the change callback only has to exist, and NoOpStringConsumer
        // drops any call.
        TextField(
            value = StringResources.formatString(R.string.seasonWithNumber, selectedSeason.seasonNumber),
            onValueChange = NoOpStringConsumer,
            modifier = Modifier.fillMaxWidth(),
            readOnly = true,
            trailingIcon = { DropdownArrowIcon(expanded = expanded) },
            colors = ExposedDropdownMenuDefaults.textFieldColors(
                textColor = ElevateTheme.colors.content,
                trailingIconColor = ElevateTheme.colors.content,
                backgroundColor = Color.Transparent,
                focusedIndicatorColor = ElevateTheme.colors.accent,
                unfocusedIndicatorColor = ElevateTheme.colors.accent
            )
        )

        SeasonMenuContent(
            seasons = seasons,
            selectedSeason = selectedSeason,
            onSeasonSelected = onSeasonSelected,
            expanded = expanded
        )

        // Reads the same flag as the menu, so it sees every open, whether it came from the box or
        // elsewhere.
        SeasonChangeEffect(expanded = expanded)
    }
}

/**
 * Plain read of the flag, used by the dropdown's open checks.
 */
internal fun MutableState<Boolean>.isExpanded() = this.value
