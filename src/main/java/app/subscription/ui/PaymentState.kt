/*
 * Describes each outcome of a payment attempt as resource ids for the title, icon, message,
 * optional action and secondary text. It also carries retry and success flags and an optional
 * error code. Subclasses fix those values in their constructor calls. Data classes carry a runtime
 * code or purchase list, and objects are fixed singletons. Only PaymentCompleted and
 * InitialPurchaseSuccess set isSuccess to true and isRetryable to false; every other state keeps
 * the defaults.
 */
package app.subscription.ui

import com.android.billingclient.api.Purchase
import tv.app1001.android.R

/**
 * By default a state is retryable and not successful, and it has no secondary text, no action and
 * a null error code unless a subclass supplies them.
 */
sealed class PaymentState(
    val titleRes: Int,
    val iconRes: Int,
    val messageRes: Int,
    val secondaryTextRes: Int? = null,
    val actionRes: Int? = null,
    val isRetryable: Boolean = true,
    val isSuccess: Boolean = false,
    val errorCode: Int? = null
) {
    data class NetworkPaymentError(val code: Int) : PaymentState( // Data class for network errors with code
        titleRes = R.string.paymentFailed,
        iconRes = R.drawable.payment_failed_network_issue,
        messageRes = R.string.paymentFailedNetwork, // Specific message for network issues
        actionRes = R.string.tryAgain,
        errorCode = code // Store the error code
    )

    data class UnknownPaymentError(val code: Int) : PaymentState( // Data class for unknown errors with code
        titleRes = R.string.unknown_error,
        iconRes = R.drawable.payment_failed_icon,
        messageRes = R.string.unknown_error_description,
        actionRes = R.string.tryAgain,
        errorCode = code // Store the error code
    )

    /**
     * Shares the title, icon, message and action with PaymentFailed. Unlike PaymentFailed, its
     * errorCode is the fixed 0x42 rather than a value from the caller.
     */
    object PaymentRetry : PaymentState(
        titleRes = R.string.paymentFailed,
        iconRes = R.drawable.payment_failed_icon,
        messageRes = R.string.paymentFailedDescription,
        actionRes = R.string.retryPayment,
        errorCode = 0x42
    )

    /**
     * Uses the same resources and flags as InitialPurchaseSuccess but carries no purchases.
     */
    object PaymentCompleted : PaymentState(
        titleRes = R.string.paymentSuccess,
        iconRes = R.drawable.subscription_success_icon,
        messageRes = R.string.paymentComplete,
        actionRes = null,
        secondaryTextRes = R.string.startWatchingNow,
        isRetryable = false,
        isSuccess = true
    )
    data class PaymentFailed(val code: Int) : PaymentState( // Data class for errors with code
        titleRes = R.string.paymentFailed,
        iconRes = R.drawable.payment_failed_icon,
        messageRes = R.string.paymentFailedDescription,
        actionRes = R.string.retryPayment,
        errorCode = code // Store the error code
    )

    /**
     * Uses the same title, icon, message and action as NetworkPaymentError, but carries no code.
     */
    object NetworkPaymentFailed : PaymentState(
        titleRes = R.string.paymentFailed,
        iconRes = R.drawable.payment_failed_network_issue,
        messageRes = R.string.paymentFailedNetwork,
        actionRes = R.string.tryAgain
        // errorCode will be null by default if not provided here
    )

    /**
     * Holds the completed purchases. As a data class, two instances with equal purchase lists
     * compare equal.
     */
    data class InitialPurchaseSuccess(
        val purchase: List<Purchase>
    ) : PaymentState(
        titleRes = R.string.paymentSuccess,
        iconRes = R.drawable.subscription_success_icon,
        messageRes = R.string.paymentComplete,
        actionRes = null,
        secondaryTextRes = R.string.startWatchingNow,
        isRetryable = false,
        isSuccess = true
    )
}
