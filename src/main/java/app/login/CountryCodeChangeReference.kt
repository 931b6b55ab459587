/*
 * Adapts a LoginViewModel into a (String) -> Unit callback that forwards each country code to
 * onCountryCodeChange.
 */
package app.login

import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

internal class CountryCodeChangeReference(
    private val viewModel: LoginViewModel,
) : (String) -> Unit {
    override fun invoke(code: String) {
        viewModel.onCountryCodeChange(code)
    }
}
