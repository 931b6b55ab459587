/*
 * Colors the status and navigation bars from the current palette, unless the caller passes colors.
 * SideEffect reapplies them after every successful recomposition, so palette changes reach the
 * bars.
 */
package app.di

import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.luminance
import com.google.accompanist.systemuicontroller.SystemUiController
import com.google.accompanist.systemuicontroller.rememberSystemUiController
import app.theme.ElevateLocals

@Composable
fun setSystemBarColors(
    controller: SystemUiController = rememberSystemUiController(),
    navigationBarColor: Color = ElevateLocals.LocalElevateColorPalette.current.navigationBarColor,
    statusBarColor: Color = ElevateLocals.LocalElevateColorPalette.current.statusBarColor,
) {
    SideEffect {
        // Icon contrast of both bars follows the navigation bar color.
        controller.setStatusBarColor(
            statusBarColor,
            darkIcons = navigationBarColor.luminance() > 0.5f
        )

        // Luminance above 0.5 picks dark icons: white (1.0) gets dark icons, black (0.0) light
        // ones. Contrast enforcement is off, so the system adds no scrim over the color.
        controller.setNavigationBarColor(
            navigationBarColor,
            darkIcons = navigationBarColor.luminance() > 0.5f,
            navigationBarContrastEnforced = false
        )
    }
}
