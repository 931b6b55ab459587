/*
 * Label for one season row: the seasonWithNumber string formatted with the season number, full
 * width and vertically centred in the row.
 */
package app.contentdetail.show

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.strings.StringResources
import tv.accedo.elevate.domain.model.Season
import tv.app1001.android.R

@Composable
internal fun RowScope.SeasonMenuItemContent(season: Season) {
    // Uses the same format as SeasonSelector's field, so a row's text matches the field once that
    // season is picked.
    Text(
        text = StringResources.formatString(R.string.seasonWithNumber, season.seasonNumber),
        modifier = Modifier
            .fillMaxWidth()
            .align(Alignment.CenterVertically),
        style = MaterialTheme.typography.body1
    )
}
