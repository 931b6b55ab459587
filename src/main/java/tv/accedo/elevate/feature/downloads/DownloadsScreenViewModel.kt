package tv.accedo.elevate.feature.downloads

import androidx.datastore.preferences.protobuf.h1_2
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import usecase.impl.AssetActionHandler
import usecase.impl.RepositoryHolder
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import app.downloads.ui.DownloadsCollector
import app.downloads.ui.DownloadsViewState
import app.downloads.ui.ShowDetailsBody

class DownloadsScreenViewModel(
    repositoryHolder: RepositoryHolder,
    val downloadRepository: AssetActionHandler,
    val downloadQueue: AssetActionHandler,
    val downloadSettings: RepositoryHolder,
) : ViewModel() {
    private val _uiState: MutableStateFlow<DownloadsViewState> =
        MutableStateFlow(DownloadsViewState.EMPTY)
    val uiStateFlow: StateFlow<DownloadsViewState> = _uiState.asStateFlow()

    init {
        // The collector runs in viewModelScope, so it stops when this ViewModel is cleared and
        // can't update state after that.
        h1_2.v0(repositoryHolder.downloadRepositoryHolder.repository.stateFlow, ShowDetailsBody(null))
            .onEach(DownloadsCollector(this, null))
            .launchIn(viewModelScope)
    }

    /**
     * Resets only the show filter. The download list and the loading flag carry over unchanged.
     */
    fun clearSearch() {
        _uiState.update { data ->
            data.copy(
                filteringShowDetailId = "",
                downloads = data.downloads,
                isLoading = data.isLoading,
            )
        }
    }
}
