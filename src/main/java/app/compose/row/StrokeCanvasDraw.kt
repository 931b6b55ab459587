package app.compose.row

import androidx.compose.ui.graphics.drawscope.DrawScope

class StrokeCanvasDraw(
    private val startColor: Long,
    private val endColor: Long,
    private val strokeWidth: Float
) : (DrawScope) -> Unit {
    /**
     * The endColor bar at strokeWidth is drawn second, so it lies over the 1f bar.
     */
    override fun invoke(scope: DrawScope) {
        drawProgressBar(scope, 1f, startColor, scope.size.height)
        drawProgressBar(scope, strokeWidth, endColor, scope.size.height)
    }
}
