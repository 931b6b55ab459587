/*
 * Provides two spinner composables, one wrapping the other. The outer one places a plain
 * CircularProgressIndicator inside a transparent 128 dp Surface, which takes its content color
 * from the theme palette.
 */
package app.compose.row

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.layout.size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.semantics
import app.theme.ElevateLocals

object LoadingComposables {

    val loadingOverlayContent: @Composable () -> Unit = {
        CircularProgressIndicator()
    }

    /**
     * The transparent color leaves the background visible, and contentColor follows whatever
     * LocalElevateColorPalette is provided where this is composed.
     */
    val loadingSpinnerContent: @Composable () -> Unit = {
        Surface(
            modifier = Modifier.size(128.dp).semantics(mergeDescendants = false) {},
            color = Color.Transparent,
            contentColor = ElevateLocals.LocalElevateColorPalette.current.contentColor,
            content = loadingOverlayContent,
        )
    }
}
