package app.ui.main

import androidx.compose.runtime.State
import app.navigation.AppNavigator
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState

class SubscriptionDeeplinkAction(
    private val viewModel: ElevateViewModel,
    private val authState: State<AuthState>,
    private val navigator: AppNavigator
) : () -> Unit {

    override fun invoke() {
        // When offline, this only pops the back stack. Otherwise the auth flow starts, and
        // connectivity is queried again for its argument.
        if (!viewModel.isNetworkConnected()) {
            navigator.popBackStackIfNeeded()
        } else {
            // Hands the auth flow over with the deeplink as its source
            navigator.authFlowNavigator.navigateAfterAuth(
                authState.value,
                viewModel.phoneNumber.isNotEmpty(),
                viewModel.isSubscriptionFlowEnabled(),
                viewModel.isNetworkConnected(),
                "subscription_destination_deeplink"
            )
        }
    }
}
