/*
 * Draw callback that paints the content first and then covers the whole draw area with a vertical
 * gradient.
 */
package app.ui.components

import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.ContentDrawScope

/**
 * Draws the content and then a vertical gradient over it.
 */
class GradientFadeDrawer(
  private val colors: List<Color>,
  private val startY: Float,
  private val endY: Float
) : (ContentDrawScope) -> Unit {

  override fun invoke(drawScope: ContentDrawScope) {
    drawScope.drawContent()
    // startY and endY are pixel offsets; above and below that band the end colors carry on.
    val brush = Brush.verticalGradient(
      colors = colors,
      startY = startY,
      endY = endY
    )
    drawScope.drawRect(brush = brush)
  }
}
