/*
 * Draws a section heading as one Text, coloured from the theme palette, with size, weight, style,
 * overflow and line limit left to the caller.
 */
package app.ui.asset

import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.TextUnit
import androidx.compose.ui.unit.sp
import app.theme.ElevateLocals.LocalElevateColorPalette

/**
 * modifier has no default, so every caller must pass one; the explicit fontSize and fontWeight
 * take precedence over those set in style.
 */
@Composable
fun SectionTitle(
    title: String,
    fontSize: TextUnit = 18.sp,
    style: TextStyle = MaterialTheme.typography.titleSmall,
    fontWeight: FontWeight = FontWeight.Bold,
    modifier: Modifier,
    overflow: TextOverflow = TextOverflow.Visible,
    maxLines: Int = 1
) {
    // Read from the composition local, so the title follows the palette of any enclosing provider.
    val textColor = LocalElevateColorPalette.current.textColor

    Text(
        text = title,
        modifier = modifier,
        color = textColor,
        fontSize = fontSize,
        fontWeight = fontWeight,
        overflow = overflow,
        maxLines = maxLines,
        style = style,
    )
}
