/*
 * Draws a painter recoloured with the current palette colour. Each call reads the palette from the
 * composition local, builds a platform colour filter in SRC_IN mode and passes it to Image. The
 * painter's alpha keeps its shape, and every visible pixel takes the palette colour.
 */
package app.player

import android.graphics.BlendMode
import android.graphics.BlendModeColorFilter
import android.graphics.ColorFilter
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Build
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.asComposeColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.toArgb
import app.theme.ElevateLocals

class PainterContent(val painter: Painter) {
    @Composable
    operator fun invoke() {
        // Tints the painter with the palette colour (SrcIn)
        val colorFilter: ColorFilter =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                BlendModeColorFilter(
                    ElevateLocals.LocalElevateColorPalette.current.color.toArgb(),
                    BlendMode.SRC_IN
                )
            } else {
                PorterDuffColorFilter(
                    ElevateLocals.LocalElevateColorPalette.current.color.toArgb(),
                    PorterDuff.Mode.SRC_IN
                )
            }
        // A null content description gives the image no text for accessibility services.
        Image(painter, null, colorFilter = colorFilter.asComposeColorFilter())
    }
}
