package tv.accedo.elevate.feature.login.ui.otp

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import session.GetActiveSubscription
import session.LoginUser
import session.OtpValidationUseCase
import session.SvodOtpValidation
import session.UpdateUserMuid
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
import kotlinx.coroutines.p0_2

class OtpValidationViewModel(
    otpRepository: OtpValidationImpl,
    otpUseCase: SvodOtpValidationImpl,
    loginRepository: LoginUserImpl,
    private val sessionManager: ApplicationConfigProvider,
    analytics: UpdateUserMuidUseCase,
    validator: GetActiveSubscriptionImpl,
    configProvider: UpdateUserPhoneNumberAccountImpl,
) : ViewModel() {
    private val otpRepository: OtpValidationUseCase = otpRepository
    private val otpUseCase: SvodOtpValidation = otpUseCase
    private val loginRepository: LoginUser = loginRepository
    private val analytics: UpdateUserMuid = analytics
    private val validator: GetActiveSubscription = validator
    private val configProvider: UpdateUserPhoneNumberAccount = configProvider

    private val otpInput = MutableStateFlow<OtpValidationState>(OtpValidationState.Empty)

    val otpInputFlow = otpInput.asStateFlow()

    /**
     * Validation and resend write the same state that typing writes and the screens observe.
     */
    val verificationState: MutableStateFlow<OtpValidationState> get() = otpInput

    val verificationStateFlow = otpInputFlow

    /**
     * The first countdown value is read from configuration once, when the ViewModel is built.
     */
    private val _resendTimer = MutableStateFlow(sessionManager.getConfiguration().resendOTPTimer)
    val resendTimerFlow = _resendTimer.asStateFlow()

    private val _isResending = MutableStateFlow(false)
    val isResendingFlow = _isResending.asStateFlow()

    var retryCount: Int = 0
    private var timerJob: Job? = null

    fun resendOtp() {
        // A running countdown is cancelled before a new one starts, so two jobs never tick the
        // same timer.
        timerJob?.cancel()
        // The timer is zeroed and then reloaded, so every resend restarts from the configured
        // value rather than from the old remaining time.
        _resendTimer.value = 0
        _isResending.value = true
        val resendOTPTimer = sessionManager.getConfiguration().resendOTPTimer
        if (_resendTimer.value == 0) _resendTimer.value = resendOTPTimer
        timerJob?.cancel()
        // The handle is kept so the next resend can cancel this job. The job also ends with
        // viewModelScope.
        timerJob = viewModelScope.launch(p0_2.c, block = StartTimerCoroutine(this, null))
    }

    fun setOtpCode(code: String) {
        otpInput.update { currentState ->
            currentState.copy(code = code)
        }
    }

    /**
     * Only the error flag is reset. The entered code stays as it is.
     */
    fun clearOtpCode() {
        otpInput.update { currentState ->
            currentState.copy(isError = false)
        }
    }
}
