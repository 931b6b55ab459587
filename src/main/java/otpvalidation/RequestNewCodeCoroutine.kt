/*
 * Calls loginUser on the view model's login repository with the given phone number and country
 * code, and records the outcome in verificationState.
 */
package otpvalidation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update

import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

class RequestNewCodeCoroutine(
    private val viewModel: OtpValidationViewModel,
    private val phoneNumber: String,
    private val countryCode: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        val stateFlow = viewModel.verificationState
        // Loading is set before the suspending call so it shows while the call runs, and update
        // reapplies the copy if another writer changed the state first.
        stateFlow.update { old -> old.copy(isLoading = true) }

        val result = viewModel.loginRepository.loginUser(phoneNumber, countryCode)

        // Both branches clear isLoading. Success marks the phone as validated and clears the
        // error, failure does the reverse, and the exception is not kept.
        result.fold(
            onSuccess = {
                stateFlow.update { old ->
                    old.copy(
                        isLoading = false,
                        isPhoneValidated = true,
                        isError = false
                    )
                }
            },
            onFailure = { ex ->
                stateFlow.update { old ->
                    old.copy(
                        isLoading = false,
                        isPhoneValidated = false,
                        isError = true
                    )
                }
            }
        )
    }
}
