/*
 * Builds the one-time-code login screen in Compose. A scaffold with a dismiss header wraps a form
 * whose code entry, login button, resend timer and "request again" link read from the passed
 * OtpValidationState and from flows on OtpValidationViewModel. Typed code goes to
 * viewModel.updateOtpCode, the login button forwards to the caller's validate callback, and resend
 * taps go through ResendAttemptHandler with a remembered attempt counter. Once the state reports
 * isLoggedIn, two follow-up coroutines start in the view model's scope, one of them given
 * onLoginSuccess.
 */
package otpvalidation

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewModelScope
import app.compose.row.ActionButton
import app.compose.row.HeadlineRow
import app.compose.row.LoadingComposables
import app.compose.row.Scaffold
import app.login2.LoginScreen
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import app.strings.StringResources
import app.theme.ElevateTheme
import app.theme.ColorTokens.darken
import app.ui.components.DebounceLauncherNoArg
import kotlinx.coroutines.launch
import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel
import tv.app1001.android.R

/**
 * The state arrives as a parameter rather than being collected here, so the screen changes only
 * when the caller recomposes it with a new OtpValidationState.
 */
@Composable
fun OtpValidationScreen(
    viewModel: OtpValidationViewModel,
    otpValidationState: OtpValidationState,
    onLoginSuccess: () -> Unit,
    onDismiss: () -> Unit,
    onValidateOtpCodeClicked: () -> Unit,
    onRequestCodeAgainClicked: (Int) -> Unit
) {
    // System back and the header's ActionButton both call onDismiss, so the two exits behave the
    // same.
    BackHandler { onDismiss() }
    Scaffold(
        modifier = Modifier.fillMaxSize(),
        topBar = {
            HeadlineRow(
                modifier = Modifier.statusBarsPadding(),
                leadingContent = { ActionButton(onDismiss) },
                headlineText = StringResources.resolveString(R.string.login),
            )
        },
        content = { _ ->
            OtpValidationForm(
                viewModel = viewModel,
                state = otpValidationState,
                onOtpCodeChanged = viewModel::updateOtpCode,
                onOtpCodeValidate = onValidateOtpCodeClicked,
                onRequestCodeAgainClicked = onRequestCodeAgainClicked
            )
            LaunchedEffect(otpValidationState.isLoggedIn) {
                // The effect re-runs on every change of isLoggedIn, including a change back to
                // false, so this check limits the follow-up work to the true case.
                if (otpValidationState.isLoggedIn) {
                    // viewModelScope is used rather than the effect's own scope, so these jobs are
                    // not cancelled when the screen leaves composition.
                    viewModel.viewModelScope.launch {
                        UpdateUserMuidCoroutine(viewModel).invoke(this)
                    }
                    // This job starts right after the first one without waiting for it, so nothing
                    // orders the two coroutines' work.
                    viewModel.viewModelScope.launch {
                        IsSubscribedCoroutine(viewModel, onLoginSuccess).invoke(this)
                    }
                }
            }
        }
    )
}

@Composable
fun OtpValidationForm(
    viewModel: OtpValidationViewModel,
    state: OtpValidationState,
    onOtpCodeChanged: (String) -> Unit,
    onOtpCodeValidate: () -> Unit,
    onRequestCodeAgainClicked: (Int) -> Unit
) {
    // This scope is tied to the form's composition, so jobs launched in it are cancelled when the
    // form is removed.
    val scope = rememberCoroutineScope()
    val focusState = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Holds the resend attempt count across recompositions, starting at 0. It is lost only when
    // the form leaves composition, and it is handed to ResendAttemptHandler as attemptCount.
    val requestCount = remember { mutableStateOf(0) }
    // Collecting as state makes each new seconds value or resending flag recompose the timer row
    // and the link colour.
    val seconds by viewModel.resendTimerFlow.collectAsState()
    val isResending by viewModel.isResendingFlow.collectAsState()

    LoginScreen(
        buttonContent = {
            val onLoginClicked = DebounceLauncherNoArg(remember { Ref.ObjectRef<Job?>() }, scope, {
                // This block is the action given to DebounceLauncherNoArg, together with the
                // form's scope, 500L and a remembered Job holder. The holder outlives
                // recomposition, so the wrapper sees the same job between taps.
                focusState.clearFocus()
                onOtpCodeValidate()
            }, 500L)
            val isEnabled = state.code.length == 6
            Button(
                modifier = Modifier
                    .align(Alignment.Center),
                enabled = isEnabled,
                shape = RoundedCornerShape(6.dp),
                colors = ButtonDefaults.buttonColors(
                    disabledBackgroundColor = darken(ElevateTheme.colors.primary),
                    disabledContentColor = darken(ElevateTheme.colors.foreground)
                ),
                onClick = { onLoginClicked() }
            ) {
                // The button is enabled only at exactly 6 characters, while the label is darkened
                // only below 6. With 5 digits both look inactive; with 6 both look active.
                Text(
                    text = StringResources.resolveString(R.string.login),
                    modifier = Modifier.padding(horizontal = 24.dp, vertical = 12.dp),
                    color = if (state.code.length < 6) darken(Color.White) else Color.White,
                    style = MaterialTheme.typography.button.copy(fontSize = 15.sp),
                )
            }
        },
        textFiledContent = {
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                // The trailing () calls the value that OtpScreenContent returns. The Ltr provider
                // keeps the code cells ordered left to right under a right-to-left locale, and the
                // timer below does the same.
                OtpScreenContent(
                    state = state,
                    onCodeChange = onOtpCodeChanged,
                    keyboardController = keyboardController,
                    clickHandler = focusState,
                    viewModel = viewModel
                )()
            }
            Spacer(modifier = Modifier.height(32.dp))
            when {
                // The countdown row appears only while isResending is true. Otherwise the when
                // draws nothing, and the 32 dp and 8 dp spacers sit next to each other.
                isResending -> {
                    Row(
                        verticalAlignment = Alignment.CenterVertically,
                        horizontalArrangement = Arrangement.Center
                    ) {
                        Text(
                            text = StringResources.resolveString(R.string.codeWillExpireIn),
                            style = TextStyle(
                                fontSize = 14.sp,
                                color = darken(ElevateTheme.colors.foreground)
                            ),
                        )
                        Spacer(modifier = Modifier.width(4.dp))
                        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                            TimerTextContent(seconds = seconds)()
                        }
                    }
                }

            }
            Spacer(modifier = Modifier.height(8.dp))
            Row(
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Center
            ) {
                Text(
                    text = StringResources.resolveString(R.string.codeNotReceived),
                    style = TextStyle(
                        fontSize = 14.sp,
                        color = darken(ElevateTheme.colors.foreground)
                    ),
                )
                // add a small spacer to separate the two text composables
                Spacer(modifier = Modifier.width(4.dp))
                // The link keeps its click handler while resending and is only tinted darker.
                // ResendAttemptHandler receives the same flag as isResendBlocked.
                ClickableText(
                    text = AnnotatedString(StringResources.resolveString(R.string.requestAgain)),
                    style = TextStyle(
                        fontSize = 14.sp,
                        color = if (isResending) {
                            darken(ElevateTheme.colors.foreground)
                        } else {
                            ElevateTheme.colors.primary
                        }
                    ),
                    onClick = ResendAttemptHandler(
                        isResendBlocked = isResending,
                        viewModel = viewModel,
                        onAttemptsChanged = onRequestCodeAgainClicked,
                        attemptCount = requestCount
                    )
                )
            }
        },
    )
    // The overlay is drawn after LoginScreen so it sits on top of the whole form.
    if (state.isLoading) {
        LoadingComposables.loadingSpinnerContent()
    }
}
