/*
 * Builds the voucher redemption screen. The screen has a header with a close button, a voucher
 * illustration and instructions, a card holding the code field, an error line, a submit button and
 * a help footer. When the view state reports a successful redemption, the whole form is replaced
 * by success content that receives onBack. The class is constructed with callbacks and state
 * holders, then invoked inside composition. It reads state, voucherCode and isSubmitEnabled while
 * composing, so changes to any of them recompose it.
 */
package app.subscription.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material3.Card
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.strings.resolveString
import app.theme.ColorTokens
import app.theme.ElevateLocals.LocalElevateColorPalette
import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel
import tv.app1001.android.R

/**
 * Wiring here: onRedeem drives the close button, while onRetry and onSkip are passed to the footer
 * as the privacy-policy and terms-of-service openers.
 */
internal class VoucherContentItem(
    private val onBack: () -> Unit,
    private val changed: Int,
    private val state: State<SubscriptionViewState>,
    private val onRedeem: () -> Unit,
    private val onContactUs: ContactUsEmailAction,
    private val onSubmit: RedeemVoucherAction,
    private val onRetry: () -> Unit,
    private val onSkip: () -> Unit,
    private val focusState: FocusRequester,
    private val voucherCode: MutableState<String>,
    private val interactionSource: MutableInteractionSource,
    private val isSubmitEnabled: MutableState<Boolean>,
    private val buttonChanged: Int,
    private val isLoading: MutableState<Boolean>,
    private val viewModel: SubscriptionsViewModel
) {
    @Composable
    operator fun invoke() {
        Column(
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The result content replaces the voucher form
            if (state.value.isRedeemedSuccess) {
                // Reading state.value in the condition subscribes this composable to the view
                // state, so the switch to success content happens on the next recomposition.
                RedeemSuccessContent(modifier = Modifier, redeemSucceeded = onBack)
            } else {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                ) {
                    // clip comes before background, so the primary color fills a 30dp circle. The
                    // handler is remembered with onRedeem as its key and is rebuilt only when that
                    // callback changes.
                    IconButton(
                        onClick = remember(onRedeem) { InvokeCallback(onRedeem) },
                        modifier = Modifier
                            .wrapContentSize()
                            .clip(CircleShape)
                            .background(LocalElevateColorPalette.current.primary)
                            .size(30.dp)
                            .align(Alignment.CenterVertically)
                    ) {
                        Icon(imageVector = Icons.Filled.Close, contentDescription = null)
                    }
                    // Weight 1 gives the title all the row width left after the close button, so
                    // the text is centered within that remaining space rather than across the full
                    // row.
                    Text(
                        text = resolveString(R.string.redeemVoucher),
                        modifier = Modifier.weight(1f, fill = true),
                        color = LocalElevateColorPalette.current.text,
                        fontSize = 16.sp,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center
                    )
                }
                Spacer(modifier = Modifier.height(5.dp))
                // The illustration has a fixed 270 by 147dp size regardless of screen width.
                Image(
                    painter = painterResource(id = R.drawable.voucher_cards),
                    contentDescription = "voucher cards",
                    modifier = Modifier
                        .size(270.dp, 147.dp)
                        .align(Alignment.CenterHorizontally)
                )
                Text(
                    text = resolveString(R.string.flipVoucher),
                    modifier = Modifier.padding(horizontal = 20.dp),
                    color = LocalElevateColorPalette.current.text,
                    fontSize = 20.sp,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(10.dp))
                Text(
                    text = resolveString(R.string.forSubscriptions),
                    modifier = Modifier.padding(horizontal = 10.dp),
                    color = LocalElevateColorPalette.current.text,
                    fontSize = 16.sp,
                    fontWeight = FontWeight.Normal,
                    textAlign = TextAlign.Center
                )
                Spacer(modifier = Modifier.height(10.dp))
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                ) {
                    Card(
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.CenterHorizontally)
                            .padding(horizontal = 10.dp, vertical = 10.dp),
                        shape = RectangleShape
                    ) {
                        // VoucherCardContent is built and then invoked with the Card's ColumnScope
                        // receiver through (this). It shares the voucherCode holder that the error
                        // line and the enabled check below also read.
                        VoucherCardContent(
                            queryState = voucherCode,
                            onSubmitClick = onSubmit,
                            focusRequester = focusState,
                            colors = interactionSource,
                            viewState = state
                        )(this)
                    }
                    // Receives plain snapshots of the code and view state. Because they are read
                    // here during composition, the message updates whenever either one changes.
                    VoucherErrorMessage(voucherCode.value, state.value)
                    Spacer(modifier = Modifier.height(10.dp))

                    // Both conditions must hold. For example, an empty code with isSubmitEnabled
                    // true still gives a disabled button, and so does a non-empty code with the
                    // flag false.
                    val submitEnabled =
                        voucherCode.value.isNotEmpty() && isSubmitEnabled.value

                    Button(
                        onClick = remember(state, onContactUs, onSubmit) {
                            // The click goes through UserBlockedAction, which receives both the
                            // contact-us and submit actions plus the state holder. The handler is
                            // remembered with those three as keys.
                            UserBlockedAction(onContactUs, onSubmit, state)
                        },
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(45.dp)
                            .padding(horizontal = 10.dp),
                        enabled = submitEnabled,
                        shape = RoundedCornerShape(5.dp),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = LocalElevateColorPalette.current.primary,
                            contentColor = LocalElevateColorPalette.current.primary,
                            disabledBackgroundColor = ColorTokens.darken(LocalElevateColorPalette.current.primary)
                        )
                    ) {
                        // RedeemButtonContent is invoked with the Button's RowScope receiver. It
                        // gets the loading and enabled holders, the state and the view model, so
                        // it can change the button's look and availability.
                        RedeemButtonContent(buttonChanged, isLoading, state, viewModel, isSubmitEnabled)(this)
                    }
                    Spacer(modifier = Modifier.height(20.dp))
                    // The footer's three callbacks map onto the contact-us email action and onto
                    // onRetry and onSkip, in that order.
                    VoucherHelpFooter(contactUs = onContactUs, openPrivacyAndPolicy = onRetry, openTermsOfService = onSkip)
                }
            }
        }
    }
}
