package app.subscription.ui

import androidx.compose.material3.f3_2
import androidx.compose.ui.platform.l2_2

import g0.a5_2

import app.strings.StringResources

import m0.g3_2
import m0.j_2
import m0.p1_2
import m0.z0_2

import app.theme.ElevateColorPalette
import app.theme.ElevateLocals.LocalElevateColorPalette

import tv.accedo.elevate.feature.subscription.SubscriptionsViewModel
import tv.app1001.android.R

import w.v1_2

/**
 * Composable row content for the redeem button. While a redeem is loading it shows only a progress
 * indicator. Otherwise it shows a label chosen from the error code of the last redeem attempt.
 */
class RedeemButtonContent(
    @JvmField val secondsLeft: Int,
    @JvmField val isLoading: p1_2<Boolean>,
    @JvmField val redeemResult: g3_2<SubscriptionViewState>,
    @JvmField val model: SubscriptionsViewModel,
    @JvmField val isRetryActive: p1_2<Boolean>
) : (w.p1_2, j_2, Int) -> Unit {

    override fun invoke(Row: w.p1_2, composer: j_2, `$changed`: Int) {
        if ((`$changed` and 81) == 16 && composer.j()) {
            composer.D()
        } else {
            // While loading, the progress indicator fully replaces the label, so no error-code
            // handling runs.
            if (isLoading.value) {
                composer.v(1601750078)
                composer.v(2078440337)
                // The palette read here belongs to the loading branch only, so the label branch
                // reads it again further down.
                val elevateColors = composer.m(LocalElevateColorPalette) as ElevateColorPalette
                composer.I()
                a5_2.a(
                    2, 0, 390, 24,
                    elevateColors.surfaceColor(), 0L,
                    composer, v1_2.k(x0.f_2.a_2.a, 15f)
                )
                composer.I()
            } else {
                composer.v(1601750467)
                var buttonText: String
                // The label depends on the error code of the last redeem attempt
                when (currentViewState(redeemResult).errorCode) {
                    "INVALID_VOUCHER_CODE" -> {
                        composer.v(1601750957)
                        buttonText = StringResources.stringResource(R.string.redeem, composer, 0)
                        composer.I()
                    }

                    "USER_BLOCKED" -> {
                        composer.v(1601750689)
                        buttonText = StringResources.stringResource(R.string.contactSupport, composer, 0)
                        composer.I()
                    }

                    "TOO_MANY_ATTEMPTS" -> {
                        composer.v(1601751214)
                        z0_2.c(
                            "starttimer", RedeemButtonContent_Timer(model, redeemResult, null),
                            composer
                        )
                        // The countdown text always comes from secondsLeft as passed in by the
                        // caller, never from redeemResult.
                        val formattedTime: Int = secondsLeft
                        // isRetryActive is written on every composition of this branch, so the
                        // caller sees the latest value. It is true exactly when the formatted
                        // countdown is non-empty.
                        isRetryActive.value = formatCountdown(formattedTime).length > 0
                        if (isRetryActive.value) {
                            composer.v(1601751668)
                            // Still locked: the countdown text is appended after a single space to
                            // the localised "try again in" prefix.
                            buttonText = StringResources.stringResource(R.string.tryAgainIn, composer, 0) + " " + formatCountdown(
                                formattedTime
                            )
                            composer.I()
                        } else {
                            composer.v(1601751838)
                            buttonText = StringResources.stringResource(R.string.redeem, composer, 0)
                            composer.I()
                        }
                        composer.I()
                    }

                    else -> {
                        composer.v(1601752148)
                        buttonText = StringResources.stringResource(R.string.redeem, composer, 0)
                        composer.I()
                    }
                }

                composer.v(2078440337)
                val elevateColors = composer.m(LocalElevateColorPalette) as ElevateColorPalette
                composer.I()
                f3_2.b(
                    buttonText,
                    null,
                    elevateColors.buttonTextColor(),
                    l2_2.p(16), null, c2.y_2.k,
                    null,
                    0L, null,
                    null, 0L, 0, false, 0,
                    0, null, null,
                    composer, 199680, 0, 131026
                )
                composer.I()
            }
        }
    }
}
