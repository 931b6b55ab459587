/*
 * Builds the phone-number login screen from two composable overloads. The page overload themes a
 * scaffold with a top action button and hands off to PhoneNumberScreenLambda. That function feeds
 * the view model's state and calls back into the stateless overload. The stateless overload lays
 * out a confirm button, the welcome title and the country-code phone field, and draws a loading
 * spinner after them while loading.
 */
package app.login.phonenumber

import app.login.LoginState
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.hilt.navigation.compose.hiltViewModel
import app.login2.LoginScreen
import app.login2.PhoneNumberWithCountryCodeField
import app.compose.row.ActionButton
import app.compose.row.HeadlineRow
import app.theme.ElevateTheme
import app.ui.components.DebounceLauncherNoArg
import androidx.compose.runtime.remember
import androidx.compose.foundation.layout.statusBarsPadding
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job
import app.compose.row.Scaffold as ElevateScaffold
import app.compose.row.LoadingComposables
import app.theme.ElevateLocals.LocalElevateColorPalette
import app.theme.ColorTokens.darken
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel
import tv.app1001.android.R

/**
 * Renders only from the given state and reports clicks and edits through the callbacks; the only
 * state it remembers is the debounce job holder. The confirm button appears only when
 * hideLoginButton is false. It is enabled only when the typed text is non-empty, so an empty field
 * such as "" disables it.
 */
@Composable
fun PhoneNumberScreen(
    state: LoginState,
    onValidateNumberClicked: () -> Unit,
    onPhoneNumberChanged: (TextFieldValue) -> Unit,
    onSelectedCountryCode: (String) -> Unit
) {
    // The debounce launcher gets this scope; rememberCoroutineScope cancels it when this
    // composable leaves the composition.
    val scope = rememberCoroutineScope()
    // ClosePhoneNumberAction uses this to clear focus before it runs the validate callback.
    val focusManager = LocalFocusManager.current

    // LoginScreen takes the button and title as slots and the phone field as its trailing content.
    LoginScreen(
        buttonContent = {
            if (!state.hideLoginButton) {
                // Clears focus before validating; clicks are debounced
                Button(
                    onClick = DebounceLauncherNoArg(remember { Ref.ObjectRef<Job?>() }, scope, ClosePhoneNumberAction(focusManager, onValidateNumberClicked), 500L),
                    modifier = Modifier.align(Alignment.Center),
                    enabled = state.userPhoneNumberTextFieldValue.text.isNotEmpty(),
                    shape = RoundedCornerShape(6),
                    colors = ButtonDefaults.buttonColors(
                        disabledBackgroundColor = darken(LocalElevateColorPalette.current.primary)
                    ),
                ) {
                    Text(text = "Confirm")
                }
            }
        },
        titleContent = { WelcomeContent() }
    ) {
        // Shows the state's TextFieldValue and reports text edits and country-code picks through
        // the callbacks; it also receives the whole state.
        PhoneNumberWithCountryCodeField(
            textValue = state.userPhoneNumberTextFieldValue,
            onTextChange = onPhoneNumberChanged,
            onSelectedCode = onSelectedCountryCode,
            loginState = state
        )
    }

    // This check is separate from the button, so the button stays enabled while loading as long as
    // text is present.
    if (state.isLoading) {
        LoadingComposables.loadingSpinnerContent()
    }
}

/**
 * The view model defaults to hiltViewModel(). onPhoneValidated receives the phone number, full
 * number and country code, in that order, from PhoneValidatedEffect.
 */
@Composable
fun PhoneNumberScreen(
    page: Page,
    model: LoginViewModel = hiltViewModel(),
    onPhoneValidated: (String, String, String) -> Unit,
    onDismiss: () -> Unit,
) {
    // The page's colors map overrides the theme colors for this screen's content only.
    ElevateTheme(
        colors = ElevateTheme.colors.withColorsMap(page.colorsMap),
        content = {
            ElevateScaffold(
                modifier = Modifier.fillMaxSize(),
                topBar = {
                    HeadlineRow(
                        modifier = Modifier.statusBarsPadding(),
                        leadingContent = { ActionButton(onDismiss) },
                    )
                }
            ) {
                // Only the view model and the validated callback go on from here; onDismiss is
                // used only by the top bar's action button.
                PhoneNumberScreenLambda(
                    viewModel = model,
                    onPhoneValidated = onPhoneValidated
                )
            }
        }
    )
}

/**
 * Serves as the LoginScreen title slot.
 */
@Composable
fun WelcomeContent(modifier: Modifier = Modifier) {
    // Two bold 16sp lines from string resources, split by a 10dp gap, across the full width.
    Column(modifier = modifier.fillMaxWidth()) {

        Text(
            text = stringResource(R.string.excitingNews),
            color = LocalElevateColorPalette.current.textColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.W900,
        )

        Spacer(
            Modifier.size(10.dp)
        )

        Text(
            text = stringResource(R.string.hitNext),
            color = LocalElevateColorPalette.current.textColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.W900,
        )
    }
}
