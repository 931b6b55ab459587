/*
 * Validates the entered phone number through loginUser and writes the outcome into the view
 * model's uiState. It first sets isLoading while keeping the earlier state as its input; a success
 * with a non-empty recipient marks the number validated and stores the numbers, country code and
 * CUSTOM provider, while an empty recipient or a failure clears loading and sets an error code.
 */
package app.login

import usecase.impl.LoginUserImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.account.Provider
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

internal class ValidateNumberAction(
    private val viewModel: LoginViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // getAndUpdate returns the state from before the change, so the number and country code
        // read below are those present when validation started.
        val current = viewModel.uiState.getAndUpdate { state -> state.copy(isLoading = true) }
        // Requires authRepository to be a LoginUserImpl, since loginUser is only reached through
        // that type.
        val result = (viewModel.authRepository as LoginUserImpl).loginUser(
            current.userPhoneNumberTextFieldValue.text,
            current.countryCodeValue
        )

        result.onSuccess { response ->
            if (response.to.isEmpty()) {
                viewModel.uiState.update { previous ->
                    previous.copy(
                        isLoading = false,
                        isPhoneNumberValidated = false,
                        isError = true,
                        // Error code reported when the response has no recipient
                        errorCode = 3
                    )
                }
            } else {
                // phoneNumber takes the recipient from response.to while fullNumber keeps the text
                // the user typed.
                viewModel.uiState.update { previous ->
                    previous.copy(
                        isLoading = false,
                        isPhoneNumberValidated = true,
                        phoneNumber = response.to,
                        fullNumber = current.userPhoneNumberTextFieldValue.text,
                        countryCode = current.countryCodeValue,
                        provider = Provider.CUSTOM
                    )
                }
            }
        }

        // A Result is either success or failure, so exactly one of the two branches runs and
        // exactly one update clears isLoading.
        result.onFailure { error ->
            viewModel.uiState.update { previous ->
                previous.copy(
                    isLoading = false,
                    isPhoneNumberValidated = false,
                    isError = true,
                    errorCode = viewModel.errorCodeOf(error)
                )
            }
        }
    }
}
