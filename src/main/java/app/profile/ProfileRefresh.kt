/*
 * Callback that, on each invocation, launches LogoutCoroutine in the view model's scope, so the
 * work is cancelled when that view model is cleared.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tv.accedo.elevate.feature.profile.ProfileViewModel

internal class ProfileRefresh(private val profileViewModel: ProfileViewModel) : () -> Unit {

    override fun invoke() {
        profileViewModel.viewModelScope.launch {
            profileViewModel.LogoutCoroutine()
        }
    }
}
