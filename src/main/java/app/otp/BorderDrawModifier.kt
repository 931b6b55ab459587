/*
 * Draws the content, then a line along the bottom edge in the stroke's brush, unless width is
 * zero.
 */
package app.otp

import androidx.compose.foundation.BorderStroke
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.Dp

internal class BorderDrawModifier(private val width: Float, private val stroke: BorderStroke) : Function1<ContentDrawScope, Unit> {
    override fun invoke(cacheDrawScope: ContentDrawScope) {
        cacheDrawScope.drawContent()
        if (Dp(width) != Dp(0f)) {
            val strokePx = cacheDrawScope.density * width
            // The line's centre sits half a stroke above the bottom so it stays inside, e.g. width
            // 2, density 3 and height 48 give y 45.
            val x = (cacheDrawScope.size.height - strokePx / 2)
            cacheDrawScope.drawLine(
                stroke.brush,
                Offset(0.0f, x),
                Offset(cacheDrawScope.size.width, x),
                strokePx,
            )
        }

    }
}
