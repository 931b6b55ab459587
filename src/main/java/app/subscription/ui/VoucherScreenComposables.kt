/*
 * Provides a centered, bold, full-width cancel label for button content and a preview of
 * VoucherScreen in a completed-payment state with every callback set to a no-op object.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.sp
import app.strings.resolveString
import app.theme.ElevateLocals
import tv.app1001.android.R

object VoucherScreenComposables {

    /**
     * fillMaxWidth lets TextAlign.Center center the label across the whole button row.
     */
    val cancelButtonContent: @Composable RowScope.() -> Unit = {
        Text(
            modifier = Modifier.fillMaxWidth(),
            text = resolveString(R.string.cancel),
            color = ElevateLocals.LocalElevateColorPalette.current.text,
            fontSize = 20.sp,
            fontWeight = FontWeight.Bold,
            textAlign = TextAlign.Center
        )
    }

    /**
     * Four separate empty actions fill VoucherScreen's four callback parameters; their positions
     * decide which callback each one becomes.
     */
    val paymentStatusPreviewContent: @Composable () -> Unit = {
        VoucherScreen(
            true,
            PaymentState.PaymentCompleted,
            false,
            EmptyAction,
            EmptyAction2,
            EmptyAction3,
            EmptyAction4
        )
    }
}
