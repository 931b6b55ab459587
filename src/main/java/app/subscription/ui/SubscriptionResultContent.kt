package app.subscription.ui

import androidx.compose.ui.platform.l2_2
import androidx.compose.ui.platform.q1_2
import androidx.compose.ui.platform.w3_2
import androidx.datastore.preferences.protobuf.h1_2

import g0.f1_2
import g0.s9_2

import app.strings.StringResources

import m0.j_2

import app.compose.row.ElevateButtons

import app.theme.ElevateColorPalette
import app.theme.ElevateLocals.LocalElevateColorPalette

import s.o1_2

import tv.app1001.android.R

import w.v1_2

/**
 * Card that shows the outcome of a payment. It has a title, an icon and a message. Below them come
 * an optional redeem button, an optional retry button and an optional close icon, each chosen from
 * PaymentState.
 */
class SubscriptionResultContent(
    @JvmField val result: PaymentState?,
    @JvmField val onRedeem: () -> Unit,
    changedFlags: Int,
    @JvmField val onRetry: () -> Unit,
    @JvmField val onClose: () -> Unit
) : (j_2, Int) -> Unit {

    override fun invoke(composer: j_2, `$changed`: Int) {
        if ((`$changed` and 11) == 2 && composer.j()) {
            composer.D()
        } else {
            val modifier = x0.f_2.a_2.a
            val boxModifier = androidx.activity.r_2.L(v1_2.f(modifier), 0.0f, 60f, 0.0f, 0.0f, 13)
            composer.v(2078440337)
            val elevateColors = composer.m(LocalElevateColorPalette) as ElevateColorPalette
            composer.I()
            val cardColor = elevateColors.surfaceColor()
            val cornerRadius = 15f
            // The same 15f value is passed for both corner arguments, so the card's rounding is
            // uniform.
            val cardModifier = androidx.activity.r_2.i(boxModifier, cardColor, d0.g_2.c(cornerRadius, cornerRadius, 12))

            // Card box
            composer.v(733328855)
            val boxMeasurePolicy = w.l_2.c(x0.a_2.a_3.a, false, composer)
            composer.v(-1323940314)
            val densityLocal = q1_2.e_4
            val density = composer.m(densityLocal) as l2.c_2
            val layoutDirectionLocal = q1_2.k_3
            val layoutDirection = composer.m(layoutDirectionLocal) as l2.l_2
            val viewConfigurationLocal = q1_2.p_3
            val viewConfiguration = composer.m(viewConfigurationLocal) as w3_2
            val nodeFactory = r1.e_2.a_2.b_4
            val boxContent = p1.r_2.b(cardModifier)
            // Execution continues past this check only when composer.k() is an m0.d_2. For any
            // other kind, f.a_2.s() runs and a NullPointerException is thrown.
            if (composer.k() !is m0.d_2<*>) {
                f.a_2.s()
                throw NullPointerException()
            }
            composer.B()
            if (composer.g()) {
                composer.r(nodeFactory)
            } else {
                composer.n()
            }
            composer.C()
            val setMeasurePolicy = r1.e_2.a_2.e_4
            aa.h_2.q(composer, boxMeasurePolicy, setMeasurePolicy)
            val setDensity = r1.e_2.a_2.d_4
            aa.h_2.q(composer, density, setDensity)
            val setLayoutDirection = r1.e_2.a_2.f
            aa.h_2.q(composer, layoutDirection, setLayoutDirection)
            val setViewConfiguration = r1.e_2.a_2.g
            androidx.fragment.app.m_2.f(
                0, boxContent,
                androidx.activity.q_2.f(composer, viewConfiguration, setViewConfiguration, composer),
                composer, 2058660585
            )

            // Content column
            val fullWidth = v1_2.g(modifier, 1.0f)
            val contentAlignment = x0.a_2.a_3.e
            val columnModifier = androidx.activity.r_2.J(fullWidth.then(w.k_2(contentAlignment, false)), 16f, 0.0f, 2)
            val arrangement = w.f_2.h(32f)
            val horizontalAlignment = x0.a_2.a_3.n
            composer.v(-483455358)
            val columnMeasurePolicy = w.t_2.a(arrangement, horizontalAlignment, composer)
            composer.v(-1323940314)
            // The column reuses the density, layout-direction and view-configuration locals read
            // for the box, but reads their values again in its own scope.
            val columnDensity = composer.m(densityLocal) as l2.c_2
            val columnLayoutDirection = composer.m(layoutDirectionLocal) as l2.l_2
            val columnViewConfiguration = composer.m(viewConfigurationLocal) as w3_2
            val columnContent = p1.r_2.b(columnModifier)
            if (composer.k() !is m0.d_2<*>) {
                f.a_2.s()
                throw NullPointerException()
            }
            composer.B()
            if (composer.g()) {
                composer.r(nodeFactory)
            } else {
                composer.n()
            }
            androidx.fragment.app.m_2.f(
                0, columnContent,
                f1_2.c(
                    composer, composer, columnMeasurePolicy, setMeasurePolicy, composer, columnDensity,
                    setDensity, composer, columnLayoutDirection, setLayoutDirection, composer,
                    columnViewConfiguration, setViewConfiguration, composer
                ),
                composer, 2058660585
            )

            val paymentState = result
            val titleRes: Int? = paymentState?.titleRes
            composer.v(6242160)
            // A null result or a null titleRes gives an empty title rather than a failure. The
            // message is handled the same way below.
            val title: String? = if (titleRes == null) null else StringResources.stringResource(titleRes, composer, 0)
            composer.I()
            val text = title ?: ""
            val textColor = c1.u_2.f
            s9_2.b(
                text, null, textColor, l2_2.p(20), null,
                c2.y_2(700), null,
                0L,
                null, i2.h_2(3),
                0L, 0, false, 0, 0,
                null, null, composer, 200064, 0, 130514
            )
            val itemSize = 50f
            // With no result yet, the success icon is shown by default, even though no button is
            // shown.
            val iconRes = if (paymentState != null) paymentState.iconRes else R.drawable.subscription_success_icon
            o1_2.a(
                u1.b_2.a(iconRes, composer), "image description",
                v1_2.k(modifier, itemSize), null,
                p1.f_2.a_2.c, 0.0f,
                null, composer, 25016, 104
            )

            val messageRes: Int? = paymentState?.messageRes
            composer.v(6242855)
            val message: String? = if (messageRes == null) null else StringResources.stringResource(messageRes, composer, 0)
            composer.I()
            val messageText = message ?: ""
            s9_2.b(
                messageText, null, textColor,
                l2_2.p(16), null, c2.y_2(400),
                null, 0L, null, i2.h_2(3), 0L, 0,
                false, 0, 0, null, null, composer, 200064,
                0, 130514
            )

            composer.v(6243137)
            val empty = j_2.a_2.a
            // The redeem button appears only for a successful result.
            if (paymentState != null && paymentState.isSuccess) {
                val buttonModifier = v1_2.i(v1_2.g(modifier, 1.0f), itemSize)
                composer.v(1157296644)
                val redeemAction = onRedeem
                val changed = composer.J(redeemAction)
                var onClick = composer.w()
                // A new RedeemClick is built only when onRedeem changed or the stored slot equals
                // j_2.a_2.a. Otherwise the stored instance is reused across recompositions.
                if (changed || onClick === empty) {
                    onClick = RedeemClick(redeemAction)
                    composer.o(onClick)
                }
                composer.I()
                ElevateButtons.button(
                    buttonModifier, onClick as () -> Unit, false,
                    d0.g_2.a(8f), null, null,
                    null, t0.b_2.b(composer, -1277845740, RedeemLabel(paymentState)), composer, 12582918,
                    116
                )
            }
            composer.I()

            composer.v(6243988)
            // Retry appears only for a failed result whose errorCode passes the check against -1,
            // 2, 3, 6, 12 and 66. Other failures show no retry button.
            if (paymentState != null && !paymentState.isSuccess && xc.y_2.s1(
                    h1_2.s0(
                        arrayOf(-1, 2, 3, 6, 12, 66)
                    ) as Iterable<*>, paymentState.errorCode
                )
            ) {
                val buttonModifier = v1_2.i(v1_2.g(modifier, 1.0f), itemSize)
                composer.v(511388516)
                // The click is keyed on both the state and onRetry. A new PaymentState instance
                // rebuilds it even when onRetry is unchanged.
                val stateChanged = composer.J(paymentState)
                val retryAction = onRetry
                val changed = stateChanged or composer.J(retryAction)
                var onClick = composer.w()
                if (changed || onClick === empty) {
                    onClick = RetryClick(paymentState, retryAction)
                    composer.o(onClick)
                }
                composer.I()
                ElevateButtons.button(
                    buttonModifier,
                    onClick as () -> Unit, false, d0.g_2.a(8f),
                    null, null, null,
                    t0.b_2.b(composer, 278890685, RetryLabel(paymentState)), composer, 12582918, 116
                )
            }
            composer.I()

            composer.v(-1966115096)
            // The close icon depends only on isRetryable, not on isSuccess. It can therefore
            // appear alongside either the redeem or the retry button.
            if (paymentState != null && paymentState.isRetryable) {
                composer.v(511388516)
                val stateChanged = composer.J(paymentState)
                val closeAction = onClose
                val changed = stateChanged or composer.J(closeAction)
                var onClick = composer.w()
                if (changed || onClick === empty) {
                    onClick = CloseClick(paymentState, closeAction)
                    composer.o(onClick)
                }
                composer.I()
                g0.x_2.c(onClick as () -> Unit, null, null, SubscriptionResultComposables.closeIcon, composer, 805306368, 510)
            }
            composer.I()
            composer.I()
            composer.p()
            composer.I()
            composer.I()
            composer.I()
            composer.p()
            composer.I()
            composer.I()
        }
    }
}
