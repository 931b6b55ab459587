/*
 * No-argument callback that gathers the current authentication state and three view-model checks
 * and hands them, with the stored navigator, to the static AppNavigator.applyAuthState.
 */
package app.ui.main

import androidx.compose.runtime.State
import app.navigation.AppNavigator
import tv.accedo.elevate.app.ElevateViewModel
import tv.accedo.elevate.domain.model.AuthState

class AuthStateSync(
    private val authState: State<AuthState>,
    private val viewModel: ElevateViewModel,
    private val navigator: AppNavigator,
) : Function0<Unit> {
    override fun invoke() {
        // authState.value is read at call time, so each invocation sees the latest State snapshot;
        // hasPhoneNumber is true for any non-empty phone number.
        AppNavigator.applyAuthState(
            navigator = navigator,
            authState = authState.value,
            hasPhoneNumber = viewModel.phoneNumber.isNotEmpty(),
            subscriptionEnabled = viewModel.isSubscriptionFlowEnabled(),
            networkConnected = viewModel.isNetworkConnected()
        )
    }
}
