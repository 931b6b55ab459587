/*
 * Outlined, transparent icon buttons built on the app's IconButton, with every color read from the
 * current ElevateLocals palette at composition time.
 */
package app.ui.actions

import androidx.compose.foundation.BorderStroke
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.compose.row.IconButton
import app.theme.ElevateLocals
import tv.app1001.android.R

/**
 * When liked, both the icon and the border use the palette accent. Otherwise the icon uses
 * foreground and the border uses outline. Disabled content is foreground at disabled alpha.
 */
@Composable
fun LikeButton(
    modifier: Modifier = Modifier,
    liked: Boolean = false,
    onClick: () -> Unit,
) {
    IconButton(
        modifier = modifier,
        iconRes = R.drawable.like_filled,
        colors =
            ButtonDefaults.outlinedButtonColors(
                Color.Transparent,
                if (liked) ElevateLocals.LocalElevateColorPalette.current.accent else ElevateLocals.LocalElevateColorPalette.current.foreground,
                ElevateLocals.LocalElevateColorPalette.current.foreground.copy(alpha = ContentAlpha.disabled),
            ),
        onClick = onClick,
        border = BorderStroke(1.dp, if (liked) ElevateLocals.LocalElevateColorPalette.current.accent else ElevateLocals.LocalElevateColorPalette.current.outline),
    )
}

/**
 * Uses the same styling as an unliked LikeButton but with the share icon, and it has no toggled
 * state.
 */
@Composable
fun ShareButton(
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    IconButton(
        modifier = modifier,
        iconRes = R.drawable.share_arrow,
        colors =
            ButtonDefaults.outlinedButtonColors(
                Color.Transparent,
                ElevateLocals.LocalElevateColorPalette.current.foreground,
                ElevateLocals.LocalElevateColorPalette.current.foreground.copy(alpha = ContentAlpha.disabled),
            ),
        onClick = onClick,
        border = BorderStroke(1.dp, ElevateLocals.LocalElevateColorPalette.current.outline),
    )
}
