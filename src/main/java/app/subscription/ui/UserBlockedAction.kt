/*
 * Routes a click by error code: exactly "USER_BLOCKED" calls onUserBlocked, and any other value,
 * null included, calls onOtherError.
 */
package app.subscription.ui

import androidx.compose.runtime.State

class UserBlockedAction(
    private val onUserBlocked: () -> Unit,
    private val onOtherError: () -> Unit,
    private val viewState: State<SubscriptionViewState>
) : () -> Unit {
    override operator fun invoke() {
        // The state is read at click time, so the latest view state decides the branch.
        when (viewState.value.errorCode) {
            "USER_BLOCKED" -> onUserBlocked()
            else -> onOtherError()
        }
    }
}
