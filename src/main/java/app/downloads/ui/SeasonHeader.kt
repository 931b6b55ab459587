/*
 * Draws a white, padded season label that sizes to its text, built from the localized season
 * string.
 */
package app.downloads.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.strings.StringResources
import tv.app1001.android.R

@Composable
internal fun SeasonHeader(seasonNumber: Int) {
    // The text is the resolved string, a space, then the number, printed as given with no range
    // check; for seasonNumber 2 it ends in " 2".
    Text(
        text = StringResources.resolveString(R.string.season) + " " + seasonNumber,
        modifier = Modifier.padding(5.dp).wrapContentSize(),
        color = Color.White,
    )
}
