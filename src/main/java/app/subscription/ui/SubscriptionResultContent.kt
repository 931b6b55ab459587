/*
 * Draws the outcome screen of a payment or voucher step: a rounded card below a 60dp top gap,
 * holding a title, an icon, a message and up to three actions chosen from the given PaymentState.
 * A null result still draws the card, with empty texts, the success icon and no actions. The
 * success button and the retry button exclude each other through isSuccess, while the close icon
 * depends only on isRetryable and can appear beside either. Each click handler is kept with
 * remember, keyed on the callback and state it is built from, so it is recreated only when those
 * change.
 */
package app.subscription.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.row.ElevateDetailCTAButton
import app.strings.StringResources
import app.theme.ElevateLocals.LocalElevateColorPalette
import tv.app1001.android.R

@Composable
fun SubscriptionResultContent(
    result: PaymentState?,
    onRedeem: () -> Unit,
    onRetry: () -> Unit,
    onClose: () -> Unit,
) {
    val elevateColors = LocalElevateColorPalette.current
    // The same 15dp value is used for both top corners, so the card's rounding is uniform.
    Box(
        Modifier
            .fillMaxSize()
            .padding(top = 60.dp)
            .background(elevateColors.surface, RoundedCornerShape(topStart = 15.dp, topEnd = 15.dp)),
    ) {
        // Children are centred horizontally with 32dp between each, and the column itself is
        // centred in the card.
        Column(
            modifier = Modifier.fillMaxWidth().align(Alignment.Center).padding(horizontal = 16.dp),
            verticalArrangement = Arrangement.spacedBy(32.dp),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            val paymentState = result
            // Title and message resolve their string resources only when both the state and its
            // resource id are non-null; otherwise the text is empty.
            val title = paymentState?.titleRes?.let { StringResources.resolveString(it) }
            Text(
                text = title ?: "",
                color = Color.White,
                fontSize = 20.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
            )
            // Falls back to the success icon when no state is given, so a drawable id is always
            // passed to painterResource.
            val iconRes = if (paymentState != null) paymentState.iconRes else R.drawable.subscription_success_icon
            Image(
                painter = painterResource(iconRes),
                contentDescription = "image description",
                modifier = Modifier.size(50.dp),
            )
            val message = paymentState?.messageRes?.let { StringResources.resolveString(it) }
            Text(
                text = message ?: "",
                color = Color.White,
                fontSize = 16.sp,
                fontWeight = FontWeight.Normal,
                textAlign = TextAlign.Center,
            )

            if (paymentState != null && paymentState.isSuccess) {
                // Shown only for a successful state; its label comes from PrimaryCtaLabel applied
                // to the button's row scope.
                ElevateDetailCTAButton(
                    onClick = remember(onRedeem) { InvokeCallback(onRedeem) },
                    modifier = Modifier.fillMaxWidth().height(50.dp),
                    shape = RoundedCornerShape(8.dp),
                ) { PrimaryCtaLabel(paymentState)(this) }
            }

            // Retry appears only for a failed result whose errorCode is one of -1, 2, 3, 6, 12
            // and 66. Other failures show no retry button.
            if (paymentState != null && !paymentState.isSuccess && paymentState.errorCode in listOf(-1, 2, 3, 6, 12, 66)) {
                // For example, a failed state with errorCode 6 shows this button, while one with
                // errorCode 4 shows none.
                ElevateDetailCTAButton(
                    onClick = remember(paymentState, onRetry) { RetryErrorAction(paymentState, onRetry) },
                    modifier = Modifier.fillMaxWidth().height(50.dp),
                    shape = RoundedCornerShape(8.dp),
                ) { SecondaryCtaLabel(paymentState)(this) }
            }

            if (paymentState != null && paymentState.isRetryable) {
                // Rebuilt when the state or onClose changes, so the handler is built from the
                // current state.
                IconButton(onClick = remember(paymentState, onClose) { CancelErrorAction(paymentState, onClose) }) {
                    Icon(Icons.Filled.Close, contentDescription = null, tint = Color.White)
                }
            }
        }
    }
}
