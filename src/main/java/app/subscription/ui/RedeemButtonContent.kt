/*
 * Renders the content of a voucher redeem button: a small spinner while a request runs, otherwise
 * a bold label picked from the error code of the last redeem attempt. The caller supplies the
 * loading flag and the result as Compose state, so changes to them recompose the content, while
 * secondsLeft is a plain value fixed at construction. For a too-many-attempts error the content
 * also starts a timer through the view model and writes isRetryActive, which other code holding
 * the same MutableState can read.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.strings.StringResources
import app.theme.ElevateLocals.LocalElevateColorPalette
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel
import tv.app1001.android.R

/**
 * isLoading and isRetryActive are mutable state owned by the caller; this class only reads the
 * first and only writes the second.
 */
class RedeemButtonContent(
    @JvmField val secondsLeft: Int,
    @JvmField val isLoading: MutableState<Boolean>,
    @JvmField val redeemResult: State<SubscriptionViewState>,
    @JvmField val model: SubscriptionsViewModel,
    @JvmField val isRetryActive: MutableState<Boolean>
) {

    @Composable
    operator fun invoke(scope: RowScope) {
        if (isLoading.value) {
            CircularProgressIndicator(
                modifier = Modifier.size(15.dp),
                color = LocalElevateColorPalette.current.surface,
                strokeWidth = 2.dp,
            )
        } else {
            // The label depends on the error code of the last redeem attempt
            val buttonText = when (redeemResult.value.errorCode) {
                "INVALID_VOUCHER_CODE" -> StringResources.resolveString(R.string.redeem)
                "USER_BLOCKED" -> StringResources.resolveString(R.string.contactSupport)
                "TOO_MANY_ATTEMPTS" -> {
                    // Starts the lock countdown once, from the remaining time of the error data.
                    LaunchedEffect("starttimer") { VoucherTimerCoroutine(model, redeemResult) }
                    val formattedTime: Int = secondsLeft
                    // Written during composition, so the flag follows the countdown text: any
                    // non-empty text marks the retry lock as active.
                    isRetryActive.value = formatCountdown(formattedTime).length > 0
                    if (isRetryActive.value) {
                        // Still locked: the countdown text is appended after a single space to
                        // the localised "try again in" prefix.
                        StringResources.resolveString(R.string.tryAgainIn) + " " + formatCountdown(formattedTime)
                    } else {
                        // An empty countdown text ends the lock, and the plain redeem label
                        // returns.
                        StringResources.resolveString(R.string.redeem)
                    }
                }
                else -> StringResources.resolveString(R.string.redeem)
            }
            Text(
                text = buttonText,
                color = LocalElevateColorPalette.current.buttonText,
                fontSize = 16.sp,
                fontWeight = FontWeight.Bold,
            )
        }
    }
}
