package app.ui.actions

import androidx.compose.runtime.Composable
import app.compose.row.IconButton
import app.theme.ElevateLocals
import c1.u_2
import g0.h0_2
import g0.v_2
import tv.app1001.android.R
import x0.f_2

/**
 * When liked, the accent color replaces foreground in the color set and outline in the 1f border;
 * unliked uses the palette defaults.
 */
@Composable
fun LikeButton(
    modifier: f_2 = f_2,
    liked: Boolean = false,
    onClick: () -> Unit,
) {
    IconButton(
        modifier = modifier,
        id = R.drawable.like_filled,
        colors =
            v_2.c(
                u_2.i,
                if (liked) ElevateLocals.LocalElevateColorPalette.current.accent else ElevateLocals.LocalElevateColorPalette.current.foreground,
                u_2.b(ElevateLocals.LocalElevateColorPalette.current.foreground, h0_2.h()),
            ),
        onClick = onClick,
        border = kotlin.jvm.internal.k_2.b(1f, if (liked) ElevateLocals.LocalElevateColorPalette.current.accent else ElevateLocals.LocalElevateColorPalette.current.outline),
    )
}

/**
 * Uses the same colors and border as an unliked LikeButton, with no toggled state.
 */
@Composable
fun ShareButton(
    modifier: f_2 = f_2,
    onClick: () -> Unit,
) {
    IconButton(
        modifier = modifier,
        id = R.drawable.share_arrow,
        colors =
            v_2.c(
                u_2.i,
                ElevateLocals.LocalElevateColorPalette.current.foreground,
                u_2.b(ElevateLocals.LocalElevateColorPalette.current.foreground, h0_2.h()),
            ),
        onClick = onClick,
        border = kotlin.jvm.internal.k_2.b(1f, ElevateLocals.LocalElevateColorPalette.current.outline),
    )
}
