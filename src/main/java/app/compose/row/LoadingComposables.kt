package app.compose.row

import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.k3_2
import androidx.compose.ui.platform.l2_2
import app.theme.ElevateLocals
import c1.u_2
import w.v1_2

object LoadingComposables {

    /**
     * Indeterminate spinner with default styling, also used as the Surface content below.
     */
    val loadingOverlayContent: @Composable () -> Unit = {
        CircularProgressIndicator()
    }

    /**
     * Content colour is read from the theme palette at composition, so the spinner follows the
     * current theme.
     */
    val loadingSpinnerContent: @Composable () -> Unit = {
        Surface(
            modifier = l2_2.z(
                v1_2.k(Modifier, 128),
                false,
                k3_2(),
            ),
            color = u_2.i,
            contentColor = ElevateLocals.LocalElevateColorPalette.current.contentColor(),
            content = loadingOverlayContent,
        )
    }
}
