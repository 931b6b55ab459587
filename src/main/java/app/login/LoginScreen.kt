/*
 * Builds the phone-number login screen with Google and Facebook sign-in buttons. LoginRoute
 * applies the page's colors and wraps LoginScreenContent in a scaffold whose top bar dismisses the
 * screen. LoginContent draws the phone field, a debounced login button and the social buttons from
 * a LoginState, and shows a placeholder while loading. For Google, signInWithGoogle asks the
 * Identity sign-in client for a pending intent and starts it through an activity-result launcher.
 * The launcher's callback in SocialSignInButtons turns the returned ID token into a Firebase
 * credential, and failures either raise the SSO error flag or open a saveable alert dialog.
 */
package app.login

import app.compose.row.Scaffold as ElevateScaffold
import android.app.Activity
import android.content.Context
import android.content.IntentSender
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.statusBarsPadding
import app.compose.row.ActionButton
import app.compose.row.HeadlineRow
import app.compose.row.PlaceholderContent
import app.login2.LoginScreen
import app.login2.PhoneNumberWithCountryCodeField
import app.theme.ElevateLocals.LocalElevateColorPalette
import app.theme.ElevateTheme
import app.ui.components.DebounceLauncherNoArg
import app.ui.dialog.showAlertDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.res.stringResource
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.ApiException
import com.google.firebase.auth.AuthCredential
import com.google.firebase.auth.GoogleAuthProvider
import androidx.hilt.navigation.compose.hiltViewModel
import kotlinx.coroutines.launch
import kotlinx.coroutines.tasks.await
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel
import tv.app1001.android.R
import timber.log.Timber

val DefaultSpacing = 24.dp

@Composable
internal fun LoginRoute(
    page: Page,
    model: LoginViewModel = hiltViewModel(),
    onPhoneValidated: (phone: String, countryCode: String, placeholderPhone: String) -> Unit,
    onLoginSuccess: () -> Unit,
    onDismiss: () -> Unit,
) {
    // The current palette is overridden by the page's color map, so the top bar and the content
    // below both use the page's colors.
    ElevateTheme(colors = ElevateTheme.colors.withColorsMap(page.colorsMap)) {
        // The leading ActionButton and the content's onNavigateBack both call onDismiss, so either
        // route closes the screen the same way.
        ElevateScaffold(
            modifier = Modifier.fillMaxSize(),
            topBar = {
                HeadlineRow(
                    modifier = Modifier.statusBarsPadding(),
                    leadingContent = { ActionButton { onDismiss() } },
                )
            },
        ) {
            // onPhoneValidated is forwarded as onCredentialsChanged, and its three strings are the
            // phone, the country code and the placeholder phone, in that order.
            LoginScreenContent(
                viewModel = model,
                onNavigateBack = onDismiss,
                onLoginSuccess = onLoginSuccess,
                onCredentialsChanged = onPhoneValidated
            )
        }
    }
}

@Composable
internal fun LoginContent(
    state: LoginState,
    onLogin: () -> Unit,
    onSocialMediaSignIn: (AuthCredential) -> Unit,
    updateSsoLoginErrorState: (Boolean) -> Unit,
    onPhoneNumberChanged: (TextFieldValue) -> Unit,
    onSelectedCountryCode: (String) -> Unit
) {
    // This scope belongs to the composition, so coroutines started in it are cancelled when
    // LoginContent leaves the screen.
    val coroutineScope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current

    LoginScreen(
        buttonContent = {
            if (!state.hideLoginButton) {
                // The Ref that holds the pending Job is remembered, so the same holder is passed
                // on every recomposition instead of a fresh empty one. The 500 ms value is passed
                // as the debounce interval.
                val debounceLogin = DebounceLauncherNoArg(remember { Ref.ObjectRef<Job?>() }, coroutineScope, {
                    // Focus is cleared before onLogin runs, so the phone field loses focus as the
                    // login starts.
                    focusManager.clearFocus()
                    onLogin()
                }, 500L)
                // The button is enabled only while the phone text is non-empty. With empty text it
                // is disabled and uses the palette's disabledButton background.
                Button(
                    onClick = { debounceLogin.invoke() },
                    modifier = Modifier.align(Alignment.Center),
                    enabled = state.userPhoneNumberTextFieldValue.text.isNotEmpty(),
                    shape = RoundedCornerShape(6.dp),
                    colors = ButtonDefaults.buttonColors(
                        disabledBackgroundColor = LocalElevateColorPalette.current.disabledButton
                    )
                ) {
                    Text(stringResource(R.string.login))
                }
            }
        },
        headerContent = {
            SocialSignInButtons(onSocialMediaSignIn, updateSsoLoginErrorState)
        },
        textFiledContent = {
            PhoneNumberWithCountryCodeField(
                state.userPhoneNumberTextFieldValue,
                onPhoneNumberChanged,
                onSelectedCountryCode,
                state
            )
        })
    // PlaceholderContent is composed after LoginScreen, and only while state.isLoading is true.
    if (state.isLoading) {
        PlaceholderContent()
    }

}

@Composable
internal fun SocialSignInButtons(
    onSocialMediaSignIn: (AuthCredential) -> Unit,
    updateSsoLoginErrorState: (Boolean) -> Unit
) {
    val context = LocalContext.current
    val loginBlockedMessage = stringResource(R.string.googleLoginBlocked)
    val coroutineScope = rememberCoroutineScope()
    // The launcher must be created during composition. Its callback runs when the Google sign-in
    // UI started by signInWithGoogle returns.
    val launcher =
        rememberLauncherForActivityResult(contract = ActivityResultContracts.StartIntentSenderForResult()) {
            // On RESULT_OK the credential is read from the result intent. A Firebase credential is
            // built only if an ID token is present, so a null token gives neither success nor an
            // error.
            if (it.resultCode == Activity.RESULT_OK) {
                val credential =
                    Identity.getSignInClient(context).getSignInCredentialFromIntent(it.data)
                credential.googleIdToken?.let { idToken ->
                    onSocialMediaSignIn(GoogleAuthProvider.getCredential(idToken, null))
                }
            } else if (it.resultCode != Activity.RESULT_CANCELED) {
                updateSsoLoginErrorState(true)
            }
        }
    // rememberSaveable keeps the dialog flag across configuration changes, so an open dialog
    // reappears after recreation.
    val showDialog = rememberSaveable { mutableStateOf(false) }
    Column(
        modifier = Modifier.fillMaxWidth(),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Column(modifier = Modifier.socialButtonsContainer()) {
            Spacer(modifier = Modifier.height(40.dp))
            Text(
                text = stringResource(R.string.loginSocialMedia),
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body2
            )
            Spacer(modifier = Modifier.height(16.dp))
            SocialSignInButton(
                icon = R.drawable.ic_logo_google,
                text = R.string.continueWithGoogle,
                containerColor = Color.White,
                contentColor = Color.Black,
                onClick = {
                    coroutineScope.launch {
                        // The error callback only sets showDialog, and that causes the alert
                        // dialog below to be composed.
                        signInWithGoogle(context, launcher) { showDialog.value = true }
                    }
                }
            )
            Spacer(modifier = Modifier.height(16.dp))
            SocialSignInButton(
                icon = R.drawable.ic_logo_facebook,
                text = R.string.continueWithFacebook,
                containerColor = androidx.compose.ui.graphics.Color(0xFF3B5998),
                contentColor = Color.White,
                onClick = {
                    coroutineScope.launch {
                        // The Facebook flow gets the same credential and error callbacks as the
                        // Google result handler, so both paths report through the same functions.
                        facebookSignInCoroutine(context, onSocialMediaSignIn, updateSsoLoginErrorState)
                    }
                }
            )
        }
    }
    // Dismissing or confirming the dialog only resets the flag, and that removes the dialog on the
    // next recomposition.
    if (showDialog.value) {
        showAlertDialog(
            titleResId = R.string.googleLoginBlocked,
            onDismiss = { showDialog.value = false },
            onConfirm = { showDialog.value = false })
    }
}

/**
 * This must run in a coroutine, and the launcher must already be registered. On success it only
 * starts the sign-in UI, and the credential arrives later through the launcher's callback.
 */
suspend fun signInWithGoogle(
    context: Context,
    launcher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    onSignInErrorUpdate: () -> Unit
) {
    // The server client ID from resources makes the returned ID token be issued for that backend
    // client. GoogleAuthProvider then consumes that token.
    val webClientId = context.getString(R.string.default_web_client_id)
    val signInClient = Identity.getSignInClient(context)
    // setFilterByAuthorizedAccounts(false) lets the user pick any Google account on the device,
    // not only accounts that have already signed in to this app.
    val signInRequest = BeginSignInRequest.builder()
        .setGoogleIdTokenRequestOptions(
            BeginSignInRequest.GoogleIdTokenRequestOptions.builder()
                .setSupported(true)
                .setServerClientId(webClientId)
                .setFilterByAuthorizedAccounts(false)
                .build()
        )
        .build()

    try {
        // await suspends until the Task completes, and a failed Task throws here, so control goes
        // to the catch block.
        val result = signInClient.beginSignIn(signInRequest).await()
        val intentSender: IntentSender = result.pendingIntent.intentSender
        val intent: IntentSenderRequest = IntentSenderRequest.Builder(intentSender).build()
        // launch returns at once. The result is handled asynchronously by the callback registered
        // in SocialSignInButtons.
        launcher.launch(intent)
    } catch (e: Exception) {
        // Every exception is logged, but the caller's error callback runs only for the branch
        // below.
        Timber.d("signInWithGoogle")
        Timber.e(e)
        // Only API errors from the sign-in client show the blocked-login dialog
        if (e is ApiException) {
            onSignInErrorUpdate.invoke()
        }
    }
}
