/*
 * Suspend action that runs the view model's updateUserMuid use case; the coroutine scope it
 * receives is unused.
 */
package app.login

import kotlinx.coroutines.CoroutineScope
import tv.accedo.elevate.feature.login.ui.login.LoginViewModel

internal class UpdateUserMuidAction(
    private val viewModel: LoginViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.updateUserMuidUseCase.updateUserMuid()
    }
}
