package app.login

import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

/**
 * Fetches the active subscription of the current user and invokes [onSubscribed]
 * when the request succeeds; a failure is printed.
 */
internal suspend fun subscriptionCheckCoroutine(
    viewModel: LoginViewModel,
    onSubscribed: () -> Unit,
) {
    viewModel.analytics.getActiveSubscription().run {
        if (isSuccess) {
            // This cannot throw because isSuccess was checked first.
            getOrThrow()
            onSubscribed()
        }
        // On failure onSubscribed is never called; the error is only printed.
        exceptionOrNull()?.printStackTrace()
    }
}
