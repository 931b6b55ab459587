package app.ui.components

import androidx.compose.ui.graphics.drawscope.DrawScope

object Drawers {

  /**
   * Talks directly to the painter to draw the image.
   */
  val forwardingDrawer: DrawScope.(ForwardingDrawInfo) -> Unit = { info ->
    with(info.painter) {
      // Draws at the full DrawScope size, not at the painter's intrinsic size.
      draw(size, info.alpha, info.colorFilter)
    }
  }
}
