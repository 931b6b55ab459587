/*
 * Checks an SVOD OTP code through the view model's svodOtpRepository and records the result in
 * verificationState, showing loading while the check runs.
 */
package otpvalidation

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.getAndUpdate
import kotlinx.coroutines.flow.update

import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

class SvodValidateOtpCodeCoroutine(
    private val savedViewModel: OtpValidationViewModel,
    private val code: String
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        val viewModel = savedViewModel

        val state = viewModel.verificationState
        // getAndUpdate returns the state from before loading was set, so previous.code is the code
        // stored at that point. It becomes the second argument to validateSvodOtp.
        val previous = state.getAndUpdate { old -> old.copy(isLoading = true) }

        // On success, previous.code is passed to updatePhoneNumber and the user is marked logged
        // in. On failure the trace is printed, logged-in is cleared and the error flag is set.
        // isLoading is cleared in both cases.
        viewModel.svodOtpRepository.validateSvodOtp(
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
