/*
 * Callback for a boolean toggle: each call launches a coroutine in the view model's scope that
 * applies the new value through DownloadOverWifiUpdater.
 */
package app.profile

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tv.accedo.elevate.feature.profile.ProfileViewModel

internal class ProfileToggle(private val profileViewModel: ProfileViewModel) : (Boolean) -> Unit {

    override fun invoke(booleanValue: Boolean) {
        profileViewModel.viewModelScope.launch {
            DownloadOverWifiUpdater(profileViewModel, booleanValue).update()
        }
    }
}
