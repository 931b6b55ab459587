/*
 * Holds a shared composable lambda that renders the send-OTP label as white text at 15sp, padded
 * 24dp horizontally and 12dp vertically.
 */
package app.login

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.strings.resolveString
import tv.app1001.android.R

object LoginComposables {
    /**
     * Typed as a RowScope extension so it fits slots of that type; the body never uses the scope
     * and only draws the label.
     */
    val sendOtpButton: @Composable RowScope.() -> Unit = {
        SendOtpButtonContent()()
    }

    /**
     * Holds no state, so the instance built on each run of the lambda only matters for its invoke
     * call.
     */
    private class SendOtpButtonContent {
        @Composable
        operator fun invoke() {
            Text(
                modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp),
                style = MaterialTheme.typography.bodySmall.copy(fontSize = 15.sp),
                color = Color.White,
                text = resolveString(R.string.sendOtp),
            )
        }
    }
}
