/*
 * Wraps a Material Button with the app's fixed size and palette defaults. Every caller gets a
 * height of 48 dp and a width of at least 160 dp, while the shape, border, colours and content can
 * still be set per call.
 */
package app.compose.row

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonColors
import androidx.compose.material.ButtonDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import app.theme.ElevateLocals.LocalElevateColorPalette

/**
 * The call-to-action button of detail and status screens (play, preview, retry): filled with the
 * palette's primary colour unless [colors] say otherwise.
 */
@Composable
fun ElevateDetailCTAButton(
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    shape: Shape = RoundedCornerShape(8.dp),
    border: BorderStroke? = null,
    colors: ButtonColors = ButtonDefaults.buttonColors(
        backgroundColor = LocalElevateColorPalette.current.buttonColor,
        contentColor = LocalElevateColorPalette.current.buttonText,
        disabledBackgroundColor = LocalElevateColorPalette.current.disabledButton,
    ),
    content: @Composable RowScope.() -> Unit,
) {
    // The size constraints are chained onto the caller's modifier instead of replacing it, so
    // modifiers passed in are kept. The default colours are read from the palette at the call
    // site, so a palette change alters every button not given explicit colors.
    Button(
        onClick = onClick,
        modifier = modifier.height(48.dp).widthIn(min = 160.dp),
        enabled = enabled,
        shape = shape,
        border = border,
        colors = colors,
        content = content,
    )
}
