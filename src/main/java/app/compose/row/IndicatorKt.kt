package app.compose.row

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.progressSemantics
import androidx.compose.material.ProgressIndicatorDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import app.theme.ElevateLocals.LocalElevateColorPalette
import app.theme.toTrackColor

/**
 * Draws a horizontal progress bar: a track in [trackColor] with the filled part in [color] on top.
 * Progress is a fraction (0.0 - 1.0). The bar is always laid out left to right.
 * Without [width] the bar fills the available width.
 */
@Composable
fun LinearProgressIndicator(
    progress: Float,
    modifier: Modifier = Modifier,
    color: Color = LocalElevateColorPalette.current.indicatorColor,
    trackColor: Color = toTrackColor(LocalElevateColorPalette.current.indicatorTrackColor),
    strokeWidth: Dp = ProgressIndicatorDefaults.StrokeWidth,
    width: Dp? = null,
) {
    // Forcing left-to-right here means drawProgressBar never takes its right-to-left branch from
    // this call, so the bar fills from the left in every locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // An explicit width fixes the bar size; otherwise it stretches to the parent's width.
        val sizedModifier = width?.let { modifier.width(it) } ?: modifier.fillMaxWidth()
        Canvas(
            sizedModifier
                .progressSemantics(progress)
                .height(strokeWidth)
        ) {
            // The track is drawn first at full length so the filled part painted next covers it;
            // swapping the two calls would hide the progress.
            drawProgressBar(
                progress = 1f,
                color = trackColor,
                strokeWidth = size.height
            )
            drawProgressBar(
                progress = progress,
                color = color,
                strokeWidth = size.height
            )
        }
    }
}

/**
 * Draws one horizontal line through the vertical centre, from the start edge to the fraction given
 * by progress.
 */
fun DrawScope.drawProgressBar(
    progress: Float,
    color: Color,
    strokeWidth: Float,
) {
    val barHeight = size.height
    val barWidth = size.width
    val isLtr = layoutDirection == LayoutDirection.Ltr

    // In RTL the filled part runs from the right edge towards the start.
    val endWidth = (if (isLtr) progress else 1f) * barWidth
    // Example with width 200 and progress 0.25: left to right runs 0 to 50; right to left runs 150
    // to 200.
    val startWidth = (if (isLtr) 0f else 1f - progress) * barWidth

    drawLine(
        color = color,
        start = Offset(startWidth, barHeight / 2),
        end = Offset(endWidth, barHeight / 2),
        strokeWidth = strokeWidth,
    )
}
