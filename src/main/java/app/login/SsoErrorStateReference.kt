/*
 * A (Boolean) -> Unit callback that sets the view model's SSO login error flag to the given value.
 */
package app.login

import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

internal class SsoErrorStateReference(
    private val viewModel: LoginViewModel,
) : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        viewModel.updateIsSsoLoginErrorState(
            value,
        )
    }
}
