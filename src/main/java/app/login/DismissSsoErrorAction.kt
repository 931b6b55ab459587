/*
 * No-argument callback that clears the view model's SSO login error flag by passing false to
 * updateIsSsoLoginErrorState.
 */
package app.login

import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

internal class DismissSsoErrorAction(
    private val viewModel: LoginViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.updateIsSsoLoginErrorState(
            false,
        )
    }
}
