/*
 * Logs the user out while driving the view model's logoutState: loading is set first, then cleared
 * along with the outcome. On success, network status and local analytics user data are cleared
 * before the state reports success.
 */
package app.di

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.app.ElevateViewModel

class LogoutCoroutine(
    private val model: ElevateViewModel,
) {
    suspend fun run() {
        model.logoutState.update { it.copy(isLoading = true) }
        val result = model.logoutUseCase.logout()
        if (result.isSuccess) {
            model.networkStatus.clear()
            model.localAnalyticsDataSourceHelper.clearUserData()
            model.logoutState.update {
                it.copy(isLoading = false, isLogoutSuccess = true)
            }
        }
        if (result.isFailure) {
            model.logoutState.update {
                it.copy(isLoading = false, isLogoutSuccess = false)
            }
        }
    }
}
