/*
 * Runs as a no-argument function that tells the view model to hide its error.
 */
package app.login.phonenumber

import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

class HideErrorAction(
    private val viewModel: LoginViewModel,
) : () -> Unit {

    override fun invoke() {
        viewModel.setErrorVisible(false)
    }
}
