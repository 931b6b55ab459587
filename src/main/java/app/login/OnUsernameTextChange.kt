/*
 * Suspend action that stores the new phone-number field value in the view model's uiState and
 * clears isError within the same update; the scope argument is unused.
 */
package app.login

import androidx.compose.ui.text.input.TextFieldValue
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

internal class OnUsernameTextChange(
    private val model: LoginViewModel,
    private val value: TextFieldValue,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        model.uiState.update { state ->
            state.copy(isError = false, userPhoneNumberTextFieldValue = value)
        }
    }
}
