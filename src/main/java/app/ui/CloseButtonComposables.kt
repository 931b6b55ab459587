/*
 * A shared close-icon slot for buttons: the close drawable, labelled with the close string for
 * accessibility and tinted with the theme palette's icon colour.
 */
package app.ui

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import app.theme.ElevateLocals
import tv.app1001.android.R

object CloseButtonComposables {
    /**
     * A lambda value, so it can be passed directly as button content.
     */
    val closeButtonContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.close),
            contentDescription = stringResource(R.string.close),
            tint = ElevateLocals.LocalElevateColorPalette.current.iconColor
        )
    }
}
