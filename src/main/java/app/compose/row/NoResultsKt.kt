/*
 * Shows one line of text centred in all the space its parent gives it, at 15 sp, in the text color
 * of the current palette. When no text is passed, it shows the noResultsFound string resource.
 */
package app.compose.row

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.sp
import app.strings.resolveString
import app.theme.ElevateLocals.LocalElevateColorPalette
import tv.app1001.android.R

/**
 * Kotlin evaluates the default separately on each call that omits text.
 */
@Composable
fun NoResultsMessage(text: String = resolveString(R.string.noResultsFound)) {
    Box(
        modifier = Modifier.fillMaxSize(),
        contentAlignment = Alignment.Center,
    ) {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The palette is read during composition, so the color follows whichever palette the
            // nearest provider supplies.
            val palette = LocalElevateColorPalette.current
            Text(
                text = text,
                color = palette.textColor,
                fontSize = 15.sp,
            )
        }
    }
}
