/*
 * Registers the two login destinations on a navigation graph: the phone-number entry screen and
 * the OTP validation screen. The OTP route carries the full number, phone number and country code
 * as path arguments. The builder is itself a function of NavGraphBuilder, so it can be passed
 * wherever a graph-building lambda is expected. The same onBack callback serves both screens,
 * while onOtpVerified reaches only the OTP screen.
 */
package app.login.navigation

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import tv.accedo.elevate.domain.model.cms.Page

class CollectNumberNavigationBuilder(
    private val page: Page,
    private val onSubmit: (String, String, String) -> Unit,
    private val onBack: () -> Unit,
    private val onOtpVerified: () -> Unit,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(navGraphBuilder: NavGraphBuilder) {
        navGraphBuilder.composable(
            route = "collect-phoneNumber-destination",
        ) {
            CollectPhoneNumberContent(
                page = page,
                onSubmit = onSubmit,
                onBack = onBack,
            )
        }

        // This literal must match LoginNavArguments.uri and the argument names in navArguments, so
        // that each placeholder lines up with a declared string argument.
        navGraphBuilder.composable(
            "collect_number-otp-validation/{full_number}/{phone_number}/{country_code}",
            arguments = LoginNavArguments.navArguments,
        ) {
            OtpValidationContent(
                backStackEntry = it,
                onVerified = onOtpVerified,
                onBack = onBack,
            )
        }
    }
}
