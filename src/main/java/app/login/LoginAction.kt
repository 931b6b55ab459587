/*
 * No-argument callback that starts the view model's login by calling login().
 */
package app.login

import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

internal class LoginAction(
    private val viewModel: LoginViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.login()
    }
}
