/*
 * Gathers the current auth state, whether a phone number is set, whether the subscription flow is
 * enabled and whether the network is up, then passes them all to AppNavigator.applyAuthState.
 */
package app.ui.main

import androidx.compose.runtime.State
import app.navigation.AppNavigator
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState

class AuthStateListener(
    private val authState: State<AuthState>,
    private val viewModel: ElevateViewModel,
    private val navigator: AppNavigator
) : () -> Unit {

    override fun invoke() {
        // Nothing is cached between calls; a second invoke after the State changes passes the new
        // value through.
        val current = authState.value
        // isNotEmpty is a length check, so a blank but non-empty number such as " " still reports
        // true here.
        val hasPhoneNumber = viewModel.phoneNumber.isNotEmpty()
        val subscriptionEnabled = viewModel.isSubscriptionFlowEnabled()
        val connected = viewModel.isNetworkConnected()
        AppNavigator.applyAuthState(
            navigator = navigator,
            authState = current,
            hasPhoneNumber = hasPhoneNumber,
            subscriptionEnabled = subscriptionEnabled,
            networkConnected = connected
        )
    }
}
