/*
 * Holds the OTP entry state, the resend countdown and the resend flag as state flows, and keeps
 * the verification use cases under their interface types. The single otpInput flow is exposed
 * read-only as otpInputFlow and verificationStateFlow, and mutably as verificationState. resendOtp
 * cancels any running countdown, resets the timer to the configured length and launches
 * StartTimerCoroutine with this view model on Dispatchers.Default. That job is stored in timerJob
 * so the next resend can cancel it.
 */
package tv.accedo.elevate.feature.login.ui.otp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import usecase.GetActiveSubscription
import usecase.LoginUser
import session.OtpValidationUseCase
import session.SvodOtpValidation
import session.MuidUpdater
import session.UpdateUserMuidUseCase
import session.UpdateUserPhoneNumberAccount
import otpvalidation.OtpValidationState
import otpvalidation.StartTimerCoroutine
import usecase.impl.ApplicationConfigProvider
import usecase.impl.GetActiveSubscriptionImpl
import usecase.impl.LoginUserImpl
import usecase.impl.OtpValidationImpl
import usecase.impl.SvodOtpValidationImpl
import usecase.impl.UpdateUserPhoneNumberAccountImpl
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.Dispatchers

class OtpValidationViewModel(
    otpRepository: OtpValidationImpl,
    otpUseCase: SvodOtpValidationImpl,
    loginRepository: LoginUserImpl,
    private val sessionManager: ApplicationConfigProvider,
    analytics: UpdateUserMuidUseCase,
    validator: GetActiveSubscriptionImpl,
    configProvider: UpdateUserPhoneNumberAccountImpl,
) : ViewModel() {
    internal val otpRepository: OtpValidationUseCase = otpRepository
    internal val svodOtpRepository: SvodOtpValidation = otpUseCase
    internal val loginRepository: LoginUser = loginRepository
    internal val analytics: MuidUpdater = analytics
    internal val subscriptionRepository: GetActiveSubscription = validator
    internal val configProvider: UpdateUserPhoneNumberAccount = configProvider

    private val otpInput = MutableStateFlow<OtpValidationState>(OtpValidationState.Empty)

    val otpInputFlow = otpInput.asStateFlow()

    /**
     * Validation and resend write the same state that typing writes and the screens observe.
     */
    val verificationState: MutableStateFlow<OtpValidationState> get() = otpInput

    /**
     * This is the same StateFlow instance as otpInputFlow, so both names observe identical values.
     */
    val verificationStateFlow = otpInputFlow

    /**
     * The configured length is read once here; later config changes reach the timer only when
     * resendOtp reads it again.
     */
    internal val resendTimer = MutableStateFlow(sessionManager.getApplicationConfiguration().resendOTPTimer)
    val resendTimerFlow = resendTimer.asStateFlow()

    internal val isResending = MutableStateFlow(false)
    val isResendingFlow = isResending.asStateFlow()

    /**
     * These counters are plain vars, not flows, so changing them emits nothing to observers.
     */
    var retryCount: Int = 0

    /** How often "try again" was tapped on the collect-number OTP sheet. */
    var resendAttempts: Int = 0
    /**
     * Holds the latest countdown job, so that a new resend can cancel it before starting another.
     */
    internal var timerJob: Job? = null

    fun resendOtp() {
        timerJob?.cancel()
        // Worked example with a configured resendOTPTimer of 30: the timer drops to 0, isResending
        // becomes true, and the check below restores 30 before the countdown restarts.
        resendTimer.value = 0
        isResending.value = true
        val resendOTPTimer = sessionManager.getApplicationConfiguration().resendOTPTimer
        if (resendTimer.value == 0) resendTimer.value = resendOTPTimer
        timerJob?.cancel()
        // The countdown runs off the main thread. StateFlow writes from there are thread-safe, and
        // storing the job means repeated taps replace the countdown instead of stacking a second
        // one.
        timerJob = viewModelScope.launch(Dispatchers.Default, block = StartTimerCoroutine(this))
    }

    /** Restarts the resend countdown; the collect-number sheet calls it when it opens. */
    fun requestCodeAgain() = resendOtp()

    fun updateOtpCode(code: String) = setOtpCode(code)

    fun setOtpCode(code: String) {
        // Only the code field changes; any error flag in the state is kept.
        otpInput.update { currentState ->
            currentState.copy(code = code)
        }
    }

    fun clearOtpCode() {
        // Only isError is cleared; the typed code stays in the state.
        otpInput.update { currentState ->
            currentState.copy(isError = false)
        }
    }
}
