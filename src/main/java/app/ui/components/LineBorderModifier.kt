/*
 * Draws a bottom-edge line behind the content, in the given color and dp width.
 */
package app.ui.components

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.dp

class LineBorderModifier(
  private val color: Color,
  private val widthDp: Float
) {
  fun modifier(): Modifier {
    return Modifier.composed {
      val density = LocalDensity.current
      val widthPx = with(density) { widthDp.dp.toPx() }

      Modifier.drawBehind {
        // Centring the stroke half its width above the bottom keeps it inside the bounds: 1dp at
        // density 2 gives 2px, so y is height minus 1.
        val y = size.height - (widthPx / 2)
        drawLine(
          color = color,
          start = Offset(0f, y),
          end = Offset(size.width, y),
          strokeWidth = widthPx
        )
      }
    }
  }
}
