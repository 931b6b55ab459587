package app.login

import android.content.Context
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.result.ActivityResult
import androidx.activity.result.IntentSenderRequest
import androidx.compose.runtime.MutableState

/**
 * Initiates the social sign-in flow for Google authentication.
 */
internal suspend fun socialSignInCoroutine(
    context: Context,
    signInLauncher: ManagedActivityResultLauncher<IntentSenderRequest, ActivityResult>,
    loadingState: MutableState<Boolean>,
) {
    // The flag turns on only when the sign-in client refuses (an API error), not at launch; the
    // result comes back through signInLauncher.
    signInWithGoogle(
        context = context,
        launcher = signInLauncher,
        onSignInErrorUpdate = { loadingState.value = true },
    )
}
