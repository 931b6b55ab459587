/*
 * Builds the OTP entry step of phone login in Compose, with OtpValidationViewModel as the shared
 * state holder. otpValidationBottomSheet puts collectPhoneNumberScreen inside a scaffold with a
 * close button, and calls onPhoneValidated once isLoggedIn turns true. collectPhoneNumberScreen
 * requests a code when it enters composition. It reads the resend timer and the resend flag from
 * view-model flows, and fills the header, field and button slots of LoginScreen. Typed digits,
 * validate clicks and resend clicks go back out through the callbacks and through direct
 * view-model writes such as resendAttempts.
 */
package app.login.phonenumber

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.row.HeadlineRow
import app.compose.row.Scaffold as AppScaffold
import app.login2.LoginScreen
import app.strings.localizedString
import app.theme.ElevateTheme
import app.theme.ColorTokens.darken
import app.theme.mutedColor
import app.ui.components.DebounceLauncherNoArg
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import otpvalidation.OtpScreenContent
import otpvalidation.OtpValidationState
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel
import tv.app1001.android.R

@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun collectPhoneNumberScreen(
    viewModel: OtpValidationViewModel,
    state: OtpValidationState,
    onOtpCodeChanged: (String) -> Unit,
    onValidateOtpCodeClicked: () -> Unit,
    onRequestCodeAgainClicked: (Int) -> Unit,
    fullNumber: String,
    modifier: Modifier = Modifier,
    onChangeYourPhoneNumberClicked: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Both flows are collected as state, so a new timer value or resend flag recomposes this
    // screen; attemptCount holds a Boolean that is true while a resend is in progress, and it
    // drives the enabled state, border colour and label of the resend button.
    val timer = viewModel.resendTimerFlow.collectAsState().value
    val attemptCount = viewModel.isResendingFlow.collectAsState().value
    // Written only once, in the launch effect below, from verificationStateFlow's isLoading at
    // that moment; while it is true, the countdown suffix is kept off the resend label.
    val pollForVerificationCompletion = remember { mutableStateOf(false) }
    // Local resend counter that starts at 0 and is kept in step with viewModel.resendAttempts;
    // remember keeps it across recompositions but not across leaving composition.
    val retriesCount = remember { mutableStateOf(0) }

    // Keyed on Unit, so it runs once each time the screen enters composition. resendAttempts is
    // reset to 0 before requestCodeAgain is called, so the first request counts from zero,
    // matching retriesCount's start value.
    LaunchedEffect(Unit) {
        viewModel.resendAttempts = 0
        viewModel.requestCodeAgain()
        pollForVerificationCompletion.value =
            viewModel.verificationStateFlow.value.isLoading
    }

    LoginScreen(
        buttonContent = {
            Column(
                modifier = modifier.fillMaxWidth()
            ) {
                // The remembered Ref keeps one Job holder across recompositions, so every click
                // reaches the same holder; the action clears focus before calling
                // onValidateOtpCodeClicked, and 500L is passed along as the launcher's delay
                // argument.
                val onValidateClick = DebounceLauncherNoArg(remember { Ref.ObjectRef<Job?>() }, coroutineScope, {
                    focusManager.clearFocus()
                    onValidateOtpCodeClicked()
                }, 500L)

                // Enabled only when the code is exactly six characters: "12345" leaves it
                // disabled, "123456" enables it.
                Button(
                    onClick = onValidateClick,
                    modifier = modifier
                        .height(45.dp)
                        .fillMaxWidth()
                        .align(Alignment.CenterHorizontally),
                    enabled = state.code.length == 6,
                    shape = RoundedCornerShape(12.dp),
                    colors = ButtonDefaults.buttonColors(
                        disabledContentColor = darken(MaterialTheme.colors.onSurface),
                        disabledBackgroundColor = darken(MaterialTheme.colors.primary),
                    ),
                ) {
                    Text(text = localizedString(R.string.validate))
                }

                Spacer(modifier = Modifier.height(10.dp))

                // The click re-checks !attemptCount even though enabled already uses it. Each
                // accepted click bumps the counter and stores it in the view model before the
                // callback, so the first resend passes 1, the second 2, and so on.
                OutlinedButton(
                    onClick = {
                        if (!attemptCount) {
                            retriesCount.value = retriesCount.value + 1
                            viewModel.resendAttempts = retriesCount.value
                            onRequestCodeAgainClicked(retriesCount.value)
                        }
                    },
                    modifier = modifier
                        .fillMaxWidth(1f)
                        .height(45.dp),
                    enabled = !attemptCount,
                    shape = RoundedCornerShape(12.dp),
                    border = BorderStroke(
                        1.dp,
                        if (!attemptCount) {
                            // The border follows the same flag as enabled: full primary colour
                            // when a resend is allowed, muted primary while one is in progress.
                            MaterialTheme.colors.primary
                        } else {
                            mutedColor(MaterialTheme.colors.primary)
                        }
                    ),
                    colors = ButtonDefaults.outlinedButtonColors(
                        backgroundColor = MaterialTheme.colors.surface,
                        contentColor = MaterialTheme.colors.onSurface,
                        disabledContentColor = MaterialTheme.colors.onSurface.copy(alpha = ContentAlpha.disabled),
                    ),
                ) {
                    // While a resend is pending the remaining seconds are shown next to the label
                    Text(
                        text = if (attemptCount && !pollForVerificationCompletion.value) {
                            // With the timer at 30 this shows the label followed by " (30)"; the
                            // suffix appears only while a resend is in progress and the
                            // launch-time isLoading snapshot was false.
                            localizedString(R.string.tryAgain) + " (" + timer + ")"
                        } else {
                            localizedString(R.string.tryAgain)
                        }
                    )
                }

                Spacer(modifier = Modifier.height(10.dp))

                // Empties the OTP code in the view model before handing control to the callback,
                // so the typed digits are not kept when the user goes back to edit the number.
                TextButton(
                    onClick = {
                        viewModel.updateOtpCode("")
                        onChangeYourPhoneNumberClicked()
                    }
                ) {
                    Text(
                        text = localizedString(R.string.changeYourPhoneNumber),
                        modifier = modifier
                    )
                }
            }
        },
        headerContent = {
            fullNumberPrompt(fullNumber = fullNumber)
        },
        textFiledContent = {
            Column(
                modifier = modifier.fillMaxWidth(),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // OTP digits are always entered left to right, also in RTL locales
                CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                    // OtpScreenContent is built with the state, the change callback, the keyboard
                    // controller and the focus manager, then invoked at once with (); the
                    // enclosing provider forces left-to-right layout only for this call.
                    OtpScreenContent(
                        state = state,
                        onCodeChange = onOtpCodeChanged,
                        keyboardController = keyboardController,
                        clickHandler = focusManager,
                        viewModel = viewModel,
                    )()
                }

                Spacer(modifier = Modifier.height(10.dp))

                // The error line appears only while state.isError is true and sits below the digit
                // field, centred and padded 15.dp on each side.
                if (state.isError) {
                    Text(
                        text = localizedString(R.string.invalidOtp),
                        modifier = modifier.padding(horizontal = 15.dp),
                        color = ElevateTheme.colors.error,
                        fontSize = 14.sp,
                        textAlign = TextAlign.Center,
                    )
                }
            }
        }
    )
}

/**
 * Hosts the OTP screen as a full-size page: the close icon in the top bar calls onDismiss, and the
 * validate, resend and change-number actions are passed straight through to
 * collectPhoneNumberScreen.
 */
@Composable
fun otpValidationBottomSheet(
    viewModel: OtpValidationViewModel,
    otpValidationState: OtpValidationState,
    fullNumber: String = "",
    onPhoneValidated: () -> Unit,
    onDismiss: () -> Unit,
    onChangeYourPhoneNumberClicked: () -> Unit,
    onValidateOtpCodeClicked: () -> Unit,
    onRequestCodeAgainClicked: (Int) -> Unit
) {
    AppScaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            HeadlineRow(
                modifier = Modifier.statusBarsPadding(),
                headlineText = localizedString(R.string.enhanceYourExperience),
                leadingContent = {
                    IconButton(onClick = onDismiss) {
                        Icon(imageVector = Icons.Default.Close, contentDescription = null)
                    }
                },
            )
        },
    ) {
        // Text changes go to viewModel.updateOtpCode through OtpCodeChangeHandler rather than
        // through a callback supplied by the caller.
        collectPhoneNumberScreen(
            viewModel = viewModel,
            state = otpValidationState,
            onOtpCodeChanged = OtpCodeChangeHandler(viewModel),
            onValidateOtpCodeClicked = onValidateOtpCodeClicked,
            onRequestCodeAgainClicked = onRequestCodeAgainClicked,
            fullNumber = fullNumber,
            onChangeYourPhoneNumberClicked = onChangeYourPhoneNumberClicked,
        )

        // Keyed on isLoggedIn (a correct code; isPhoneValidated only means a code was sent), so the
        // effect reruns only when that value changes, and onPhoneValidated fires once per change
        // to true.
        LaunchedEffect(otpValidationState.isLoggedIn) {
            // The effect also runs on first composition, when isLoggedIn may still be false; this
            // check keeps that run from calling onPhoneValidated.
            if (otpValidationState.isLoggedIn) {
                onPhoneValidated()
            }
        }
    }
}

/**
 * Header for the OTP step: the prompt string and the phone number as one text block, followed by
 * 10.dp of space.
 */
@Composable
fun fullNumberPrompt(modifier: Modifier = Modifier, fullNumber: String) {

    Column(
        modifier = modifier.fillMaxWidth()
    ) {

        // The newline puts fullNumber on its own line under the localized prompt.
        Text(
            text = localizedString(R.string.enterTheDigits) + "\n" + fullNumber,
            color = ElevateTheme.colors.textPrimary,
            fontSize = 16.sp,
            fontWeight = FontWeight.W900,
        )

        Spacer(modifier = Modifier.height(10.dp))
    }

}
