/*
 * Shows the login phone-number screen, wrapping the submit and dismiss callbacks in handlers, and
 * logs the Login screen view.
 */
package app.login.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.login.phonenumber.PhoneNumberScreen
import app.analytics.Analytics
import tv.accedo.elevate.domain.model.cms.Page

@Composable
fun CollectPhoneNumberContent(
    page: Page,
    onSubmit: (String, String, String) -> Unit,
    onBack: () -> Unit,
) {
    PhoneNumberScreen(
        page = page,
        onPhoneValidated = PhoneNumberSubmitAction(onSubmit),
        onDismiss = RegistrationBackClickHandler(onBack)
    )

    // The effect is keyed on Unit, so the screen log runs once when this composable enters
    // composition rather than on every recomposition.
    LaunchedEffect(Unit) {
        Analytics.logTrackableScreens(screenTitle = "Login", websiteSection = "login")
    }
}
