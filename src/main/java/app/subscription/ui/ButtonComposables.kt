/*
 * Holds reusable composable content lambdas for buttons and fields: a drag handle, a back icon, a
 * placeholder text and a start-watching label. Their colors are read from the current theme
 * palette at composition time.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.BottomSheetDefaults
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp
import app.strings.resolveString
import app.theme.ElevateLocals
import tv.app1001.android.R

object ButtonComposables {

    /**
     * Opting in is needed because BottomSheetDefaults.DragHandle is an experimental Material3 API.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    val startButtonFontContent: @Composable () -> Unit = {
        BottomSheetDefaults.DragHandle()
    }

    /**
     * The tint comes from the palette's icon color, so the icon follows whichever palette the
     * composition provides.
     */
    val backIconContent: @Composable () -> Unit = {
        Icon(
            painter = painterResource(R.drawable.ic_back),
            contentDescription = "",
            tint = ElevateLocals.LocalElevateColorPalette.current.icon
        )
    }

    /**
     * Uses a fixed dark gray rather than a palette color, so this hint does not change with the
     * theme.
     */
    val placeholderTextContent: @Composable () -> Unit = {
        Text(
            text = resolveString(R.string.voucherPlaceHolder),
            color = Color.DarkGray
        )
    }

    /**
     * Declared with a RowScope receiver so it can be passed as button content, which Material
     * buttons lay out in a row.
     */
    val startWatchingButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            text = resolveString(R.string.startWatchingNow),
            color = ElevateLocals.LocalElevateColorPalette.current.buttonText,
            fontSize = 16.sp,
            fontWeight = FontWeight.Bold
        )
    }
}
