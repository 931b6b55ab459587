/*
 * Draws two layers with drawProgressBar over the scope's full height: first 1f with startColor,
 * then strokeWidth with endColor on top.
 */
package app.compose.row

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

class StrokeCanvasDraw(
    private val startColor: Long,
    private val endColor: Long,
    private val strokeWidth: Float
) : (DrawScope) -> Unit {
    override fun invoke(scope: DrawScope) {
        scope.drawProgressBar(1f, Color(startColor.toULong()), scope.size.height)
        scope.drawProgressBar(strokeWidth, Color(endColor.toULong()), scope.size.height)
    }
}
