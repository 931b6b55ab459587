/*
 * Checks an OTP code through the view model's otpRepository and records the result in
 * verificationState, with loading set for as long as the check runs.
 */
package otpvalidation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update

import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

class ValidateOtpCodeCoroutine(
    private val savedViewModel: OtpValidationViewModel,
    private val code: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        val viewModel = savedViewModel

        val state = viewModel.verificationState
        // The returned value is the state from before loading was set, so previous.code is the
        // code held at that point. It becomes the second argument to validateOtp.
        val previous = state.getAndUpdate { old -> old.copy(isLoading = true) }

        // Success passes previous.code to configProvider.updatePhoneNumber and sets isLoggedIn.
        // Failure prints the trace, clears isLoggedIn and sets isError. Either way isLoading goes
        // back to false.
        viewModel.otpRepository.validateOtp(
            code,
            previous.code
        ).fold(
            onSuccess = {
                viewModel.configProvider.updatePhoneNumber(previous.code)
                state.update { old ->
                    old.copy(
                        isLoading = false,
                        isLoggedIn = true
                    )
                }
            },
            onFailure = { ex ->
                ex.printStackTrace()
                state.update { old ->
                    old.copy(
                        isLoading = false,
                        isLoggedIn = false,
                        isError = true
                    )
                }

            }
        )
    }
}
