package app.compose.row

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import app.theme.ElevateLocals.LocalElevateColorPalette
import androidx.compose.material.Surface as MaterialSurface

/** A surface in the palette's background colour, with its text colour as the content colour. */
@Composable
fun Surface(
    modifier: Modifier = Modifier,
    color: Color = LocalElevateColorPalette.current.background,
    contentColor: Color = LocalElevateColorPalette.current.textColor,
    content: @Composable () -> Unit,
) {
    MaterialSurface(modifier = modifier, color = color, contentColor = contentColor, content = content)
}
