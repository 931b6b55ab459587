/*
 * Draws a layered background inside a caller's Box. The layers are the image filling the box, a
 * translucent black layer, an optional progress bar at the bottom, and the caller's content on
 * top. The class is invoked with a BoxScope, so it must be called from within a Box.
 */
package app.contentdetail

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import com.google.accompanist.placeholder.material.placeholder
import app.compose.row.LinearProgressIndicator
import app.compose.row.loadImage
import app.theme.ElevateLocals.LocalElevateColorPalette
import app.theme.ColorTokens
import tv.accedo.elevate.domain.model.Image
import tv.app1001.android.R

class DetailsTemplateContent(
    val image: Image,
    val imageDescription: String,
    val alpha: Float,
    val showPlaceholder: Boolean,
    val content: @Composable BoxScope.() -> Unit
) {
    @Composable
    operator fun invoke(scope: BoxScope) {
        // Formats the cd_image string with imageDescription to produce the image's accessibility
        // label.
        val contentDescription =
            LocalContext.current.resources.getString(R.string.cd_image, imageDescription)

        loadImage(
            image.url,
            contentDescription,
            Modifier.fillMaxSize()
        )
        // This full-size black layer at 0.2 alpha is drawn after the image, so it darkens the
        // image beneath it.
        Box(
            modifier = Modifier.fillMaxSize().background(Color.Black.copy(alpha = 0.2f))
        )
        // Only show the progress bar for a value in (0, 1]
        if (alpha > 0f && alpha <= 1f) {
            // The value 0.5 shows the bar, while 0 or 1.2 hides it. While showPlaceholder is true,
            // the placeholder covers the bar with a dimmed surface color.
            LinearProgressIndicator(
                alpha,
                with(scope) { Modifier.fillMaxWidth().align(Alignment.BottomCenter) }.placeholder(
                    visible = showPlaceholder,
                    color = ColorTokens.dimmed(LocalElevateColorPalette.current.colorSurface)
                )
            )
        }
        // This runs last, so the caller's content draws above the image, the dark layer and the
        // bar.
        scope.content()
    }
}
