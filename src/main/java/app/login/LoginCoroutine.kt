/*
 * Runs one phone-number login: it marks the state as loading, sends the number and country code
 * captured at that moment to the auth repository, and maps the result back onto the login state. A
 * failed call clears validation, raises the error flag and stores the view model's error code for
 * the exception. A success with an empty recipient is treated as error code 3. Any other success
 * marks the number validated and records the recipient and the CUSTOM provider. Each of these
 * three outcomes turns isLoading off.
 */
package app.login

import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.account.Provider
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

/**
 * Initiates the login process by submitting the entered phone number and country code
 * to the auth repository and updating the UI state with the outcome.
 */
internal suspend fun loginCoroutine(viewModel: LoginViewModel) {
    // getAndUpdate returns the state from before the change, so previousState holds the inputs as
    // they were when the request was sent, and later edits to the fields don't affect this
    // request.
    viewModel.uiState.getAndUpdate { currentState ->
        currentState.copy(
            isLoading = true,
        )
    }.let { previousState ->
        viewModel.authRepository
            .loginUser(
                phoneNumber = previousState.userPhoneNumberTextFieldValue.text,
                countryCode = previousState.countryCodeValue,
            )
            .also { result ->
                result.exceptionOrNull()?.let { exception ->
                    viewModel.uiState.update { currentState ->
                        currentState.copy(
                            isLoading = false,
                            isPhoneNumberValidated = false,
                            isError = true,
                            errorCode = viewModel.errorCodeOf(exception),
                        )
                    }
                } ?: result.getOrThrow().let { response ->
                    if (response.to.isEmpty()) {
                        viewModel.uiState.update { currentState ->
                            currentState.copy(
                                isLoading = false,
                                isPhoneNumberValidated = false,
                                isError = true,
                                errorCode = 3,
                            )
                        }
                    } else {
                        // phoneNumber takes the server's recipient, while fullNumber and
                        // countryCode come from the submitted snapshot, not from the current fields.
                        viewModel.uiState.update { currentState ->
                            currentState.copy(
                                isLoading = false,
                                isPhoneNumberValidated = true,
                                phoneNumber = response.to,
                                fullNumber = previousState.userPhoneNumberTextFieldValue.text,
                                countryCode = previousState.countryCodeValue,
                                provider = Provider.CUSTOM,
                            )
                        }
                    }
                }
            }
    }
}
