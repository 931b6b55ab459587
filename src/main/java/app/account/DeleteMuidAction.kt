package app.account

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel

class DeleteMuidAction(private val viewModel : MoreSettingsViewModel) {
    suspend operator fun invoke() {
        // Settings reload on both outcomes. Only success starts a new MUID, launched without
        // awaiting it.
        viewModel.deviceSettings.deleteMuid().onFailure {
            viewModel.loadSettings()
        }.onSuccess {
            viewModel.loadSettings()
            viewModel.viewModelScope.launch { CreateUserMuidAction(viewModel)() }
        }
    }
}
