/*
 * Clears the login error flag and stores the chosen country code in the view model's UI state in
 * one atomic update.
 */
package app.login

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

internal class CountryCodeChangeAction(
    val model: LoginViewModel,
    val countryCode: String,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        model.uiState.update {
            it.copy(
                isError = false,
                countryCodeValue = countryCode,
            )
        }
    }
}
