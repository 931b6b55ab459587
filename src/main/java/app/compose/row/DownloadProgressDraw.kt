/*
 * Draws a circular download indicator into a DrawScope: first a full track ring, then an overlay
 * chosen by download state. The class is itself a (DrawScope) -> Unit, so an instance can be
 * passed wherever a draw lambda is expected. The ring geometry is computed from the wider of the
 * two strokes. The sweep is read from a State as a fraction and scaled to degrees on each call.
 */
package app.compose.row

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import tv.accedo.elevate.domain.model.download.DownloadState

/**
 * downloadState is a plain value fixed at construction, while sweepAngle is a State whose current
 * value is read every time the instance is invoked.
 */
class DownloadProgressDraw(
    val progressBrush: Stroke,
    val trackBrush: Stroke,
    val baseColor: Color,
    val downloadState: DownloadState,
    val idleColor: Color,
    val activeColor: Color,
    val failedColor: Color,
    val sweepAngle: State<Float>,

    ) : (DrawScope) -> Unit {

    /**
     * Order matters here: the track is drawn first, so the state-specific arc paints on top of it.
     */
    override fun invoke(scope: DrawScope) {
        val progressWidth = progressBrush.width
        val trackWidth = trackBrush.width
        // One width sizes both rings, so track and progress share a single circular path.
        val strokeWidth = if (progressWidth > trackWidth) {
            progressWidth
        } else {
            trackWidth
        }
        val arcInset = strokeWidth
        // Insetting by the full stroke width keeps the stroke, which straddles the path by half
        // its width on each side, inside the bounds. For a 48x48 area and a 4px stroke, the
        // diameter is 44, the radius 22, and the outer stroke edge sits 24 from the center.
        // minDimension keeps the shape a circle in a non-square area.
        val diameter = scope.size.minDimension - arcInset
        val radius = diameter / 2f
        val center = Size(
            width = scope.size.width / 2f,
            height = scope.size.height / 2f,
        )
        val topLeft = Offset(
            center.width - radius,
            center.height - radius
        )
        val arcSize = Size(
            width = radius * 2f,
            height = radius * 2f,
        )

        // A fraction of 0.25 becomes a 90-degree sweep; the value is not clamped here.
        val effectiveSweep = sweepAngle.value * 360f

        // Track
        scope.drawArc(
            color = baseColor,
            startAngle = 0f,
            sweepAngle = 360f,
            useCenter = false,
            topLeft = topLeft,
            size = arcSize,
            style = trackBrush,
        )

        // Progress
        when (downloadState) {
            // A start of 270 degrees is 12 o'clock in drawArc's angles, so progress grows
            // clockwise from the top; paused downloads keep showing their fraction.
            DownloadState.Downloading, DownloadState.Paused -> {
                scope.drawArc(
                    color = activeColor,
                    startAngle = 270f,
                    sweepAngle = effectiveSweep,
                    useCenter = false,
                    topLeft = topLeft,
                    size = arcSize,
                    style = progressBrush,
                )
            }

            // Draws a second full ring with the track stroke in idleColor over the base track;
            // sweepAngle is ignored.
            DownloadState.Queued, DownloadState.Idle -> {
                scope.drawArc(
                    color = idleColor,
                    startAngle = 0f,
                    sweepAngle = 360f,
                    useCenter = false,
                    topLeft = topLeft,
                    size = arcSize,
                    style = trackBrush,
                )
            }

            // With no style, drawArc uses its default fill, and useCenter makes this a solid disc;
            // the outer half of the track stroke stays visible around it.
            DownloadState.Completed -> {
                scope.drawArc(
                    color = activeColor,
                    startAngle = 0f,
                    sweepAngle = 360f,
                    useCenter = true,
                    topLeft = topLeft,
                    size = arcSize,
                )
            }

            // Same as the idle ring but in failedColor, also ignoring sweepAngle.
            DownloadState.Failed -> {
                scope.drawArc(
                    color = failedColor,
                    startAngle = 0f,
                    sweepAngle = 360f,
                    useCenter = false,
                    topLeft = topLeft,
                    size = arcSize,
                    style = trackBrush,
                )
            }

            else -> Unit
        }
    }
}
