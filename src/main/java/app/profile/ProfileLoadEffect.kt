package app.profile

import androidx.compose.runtime.State

/**
 * Effect that calls [onAction] once the logout has succeeded.
 *
 * @param onAction callback run after a successful logout
 * @param logoutState state that tells whether the logout succeeded
 */
internal suspend fun ProfileLoadEffect(onAction: () -> Unit, logoutState: State<LogoutState>) {
    // Checks only once per call; a later success needs the effect to run again.
    if (logoutState.value.isLogoutSuccess) {
        onAction()
    }
}
