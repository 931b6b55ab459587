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
import app.login.common.BaseLoginScreen
import app.login.common.PhoneNumberField
import app.compose.row.Scaffold as ElevateScaffold
import app.login.phonenumber.HeaderContent
import app.compose.row.LoadingComposables
import app.ui.dialog.ErrorDialog
import app.theme.ElevateLocals.LocalElevateColorPalette
import app.login.phonenumber.ScaffoldContent
import app.ui.theme.disabledColor
import app.ui.util.debounceLauncherNoArg
import tv.accedo.elevate.domain.model.cms.Page
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel
import tv.app1001.android.R

/**
 * Stateless overload: renders the given LoginState and reports user input through callbacks only.
 */
@Composable
fun PhoneNumberScreen(
    state: LoginState,
    onValidateNumberClicked: () -> Unit,
    onPhoneNumberChanged: (TextFieldValue) -> Unit,
    onSelectedCountryCode: (String) -> Unit
) {
    // The debounced click handler is built on this scope, which is cancelled when the screen
    // leaves composition.
    val scope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current

    BaseLoginScreen(
        button = {
            if (!state.hideConfirmButton) {
                // Clears focus before validating; clicks are debounced
                Button(
                    onClick = scope.debounceLauncherNoArg(ClosePhoneNumberAction(focusManager, onValidateNumberClicked)),
                    modifier = Modifier.align(Alignment.Center),
                    enabled = state.phoneNumberFieldValue.text.isNotEmpty(),
                    shape = RoundedCornerShape(6),
                    colors = ButtonDefaults.buttonColors(
                        disabledBackgroundColor = disabledColor(LocalElevateColorPalette.current.primary)
                    ),
                ) {
                    Text(text = "Confirm")
                }
            }
        },
        header = { WelcomeContent() }
    ) {
        PhoneNumberField(
            phoneNumberFieldValue = state.phoneNumberFieldValue,
            onPhoneNumberChanged = onPhoneNumberChanged,
            onSelectedCountryCode = onSelectedCountryCode,
            state = state
        )
    }

    // Composed after the form so the overlay draws over it while loading.
    if (state.isLoading) {
        LoadingComposables.loadingSpinnerContent()
    }
}

/**
 * Entry overload: takes its colours from the page and, by default, a Hilt-provided view model.
 */
@Composable
fun PhoneNumberScreen(
    page: Page,
    model: LoginViewModel = hiltViewModel(),
    onPhoneValidated: (String, String, String) -> Unit,
    onDismiss: () -> Unit,
) {
    // Colours for this screen come from the page's colour map over the current palette.
    ScaffoldContent(
        colors = LocalElevateColorPalette.current.forPage(page.colorsMap),
        content = {
            ElevateScaffold(
                modifier = Modifier.fillMaxSize(),
                topBar = {
                    HeaderContent(
                        onBackPressed = onDismiss
                    )
                }
            ) {
                PhoneNumberScreenLambda(
                    viewModel = model,
                    onPhoneValidated = onPhoneValidated
                )
            }
        }
    )
}

@Composable
fun WelcomeContent(modifier: Modifier = Modifier) {
    Column(modifier = modifier.fillMaxWidth()) {

        Text(
            text = stringResource(R.string.excitingNews),
            color = LocalElevateColorPalette.current.textColor,
            fontSize = 16.sp,
            fontWeight = FontWeight.W900,
        )

        // Adds a 10dp gap between the two welcome lines.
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
