/*
 * Draws a page-wide loading spinner in the palette's primary colour.
 */
package app.contentdetail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.theme.ElevateLocals

/** A spinner centred over the page while its content loads. */
@Composable
fun LoadingIndicator() {
    // Filling the whole space lets Center put the spinner in the middle of the page.
    Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        CircularProgressIndicator(color = ElevateLocals.LocalElevateColorPalette.current.colorPrimary)
    }
}
