/*
 * Retry action that logs an analytics event chosen from the state's error code and then always
 * calls onRetry.
 */
package app.subscription.ui

import app.analytics.Analytics

class RetryErrorAction(
    private val state: PaymentState,
    private val onRetry: () -> Unit
) : () -> Unit {
        override operator fun invoke() {
            // Only the six listed codes log anything; for example, errorCode 12 logs
            // network_error_retry, while an unlisted code maps to null and skips logging.
            val eventName = when (state.errorCode) {
                6 -> "error_retry"
                12 -> "network_error_retry"
                2 -> "service_unavailable_retry"
                3 -> "billing_unavailable_retry"
                -1 -> "service_disconnected_retry"
                66 -> "svod_server_failed_retry"
                else -> null
            }
            eventName?.let { Analytics.instance().logEvent(it) }
            onRetry()
        }

}
