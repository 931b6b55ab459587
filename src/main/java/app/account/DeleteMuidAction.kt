package app.account

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch
import tv.accedo.elevate.app.ui.more.MoreSettingsViewModel

class DeleteMuidAction(private val viewModel : MoreSettingsViewModel) {
    suspend operator fun invoke() {
        // Only success starts a new MUID, launched without awaiting it.
        viewModel.deviceSettings().onSuccess {
            viewModel.viewModelScope.launch { CreateUserMuidAction(viewModel)() }
        }
    }
}
