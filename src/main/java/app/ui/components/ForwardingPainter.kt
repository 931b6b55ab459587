package app.ui.components

import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.painter.Painter

/**
 * Painter that hands the drawing of [painter] to [drawBlock].
 */
class ForwardingPainter(
  private val painter: Painter,
  private var alpha: Float,
  private var colorFilter: ColorFilter?,
  private val drawBlock: (DrawScope, ForwardingDrawInfo) -> Unit
) : Painter() {

  private var drawInfo = ForwardingDrawInfo(painter, alpha, colorFilter)

  /**
   * Returning true tells Compose that this painter applies alpha itself; drawInfo only changes
   * when alpha differs from 1.0f.
   */
  override fun applyAlpha(alpha: Float): Boolean {
    if (alpha != 1.0f) {
      this.alpha = alpha
      this.drawInfo = this.drawInfo.copy(alpha = alpha)
    }
    return true
  }

  /**
   * The same contract applies to filters: drawInfo only changes when the filter is null.
   */
  override fun applyColorFilter(colorFilter: ColorFilter?): Boolean {
    if (colorFilter == null) {
      this.colorFilter = colorFilter
      this.drawInfo = this.drawInfo.copy(colorFilter = colorFilter)
    }
    return true
  }

  override val intrinsicSize get() = painter.intrinsicSize

  override fun DrawScope.onDraw() {
    drawBlock(this, drawInfo)
  }
}
