/*
 * Shows the login icon button only while the user is signed out; once logged in it emits nothing
 * and the slot stays empty.
 */
package app.landing

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import tv.accedo.elevate.domain.model.AuthState

@Composable
fun LoginPrompt(
    authState: AuthState,
    onLoginClick: () -> Unit,
) {
    if (!authState.isLoggedIn) {
        IconButton(
            onClick = { onLoginClick() },
            content = HeaderComponents.loginContent
        )
    }
}
