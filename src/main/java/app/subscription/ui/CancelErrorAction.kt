/*
 * Dismiss action that logs a cancel analytics event through showErrorToast, then calls onDismiss.
 */
package app.subscription.ui

class CancelErrorAction(
    private val state: PaymentState,
    private val onDismiss: () -> Unit
) : () -> Unit {
        override operator fun invoke() {
            showErrorToast(state)
            onDismiss()
        }
}
