package app.ui.components

import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter

/**
 * Holds the painter, alpha, and color filter to support dynamic drawing of forwarding painters.
 */
data class ForwardingDrawInfo(
  val painter: Painter,
  val alpha: Float,
  val colorFilter: ColorFilter?,
)
