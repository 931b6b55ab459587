/*
 * Calls updateUserMuid on the view model's analytics object when run as a suspend function.
 */
package otpvalidation

import kotlinx.coroutines.CoroutineScope

import tv.accedo.elevate.feature.login.ui.otp.OtpValidationViewModel

class UpdateUserMuidCoroutine(
    private val viewModel: OtpValidationViewModel
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.analytics.updateUserMuid()
    }
}
