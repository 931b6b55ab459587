/*
 * Fetches the active subscription through the view model's subscription repository and calls
 * onResult once the fetch ends, whether it succeeded or failed; on failure the stack trace is
 * printed after the callback.
 */
package otpvalidation

import kotlinx.coroutines.CoroutineScope

import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

class IsSubscribedCoroutine(
    private val viewModel: OtpValidationViewModel,
    private val onResult: () -> Unit
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {

        viewModel.subscriptionRepository.getActiveSubscription().fold(
            onSuccess = { response ->
                onResult()
                 },
            onFailure = { ex ->
                onResult()
                ex.printStackTrace()
            }
        )
    }
}
