/*
 * Keeps the downloads screen state in a StateFlow and feeds it from the repository's state flow.
 * Each emission is mapped by ShowDetailsBody and passed to a DownloadsCollector built with this
 * view model. Pause, resume and delete are forwarded to the injected handlers. The subscription
 * and handleDownload both run in viewModelScope, so they stop when the view model is cleared.
 */
package tv.accedo.elevate.feature.downloads

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import usecase.impl.AssetActionHandler
import usecase.impl.DownloadQueueUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import app.downloads.ui.DownloadsCollector
import app.downloads.ui.DownloadsViewState
import app.downloads.ui.ShowDetailsBody
import app.downloads.ui.handleDownloadCoroutine
import tv.accedo.elevate.domain.model.download.DownloadItem

class DownloadsScreenViewModel(
    repositoryHolder: DownloadQueueUseCase,
    val downloadRepository: AssetActionHandler,
    val downloadQueue: AssetActionHandler,
    val downloadSettings: DownloadQueueUseCase,
) : ViewModel() {
    /**
     * Public and mutable, so any holder of this view model can write it, including the collector
     * and handleDownloadCoroutine, which receive it; uiStateFlow is a read-only view of the same
     * flow.
     */
    val uiState: MutableStateFlow<DownloadsViewState> =
        MutableStateFlow(DownloadsViewState.EMPTY)
    val uiStateFlow: StateFlow<DownloadsViewState> = uiState.asStateFlow()

    /** Pauses a running or queued download by id. */
    val pauseDownload: (String) -> Unit = downloadRepository::handle

    /** Resumes a paused download by id. */
    val resumeDownload: (String) -> Unit = downloadQueue::handle

    init {
        repositoryHolder.downloadRepositoryHolder.repository.stateFlow.map(ShowDetailsBody())
            .onEach(DownloadsCollector(this))
            .launchIn(viewModelScope)
    }

    fun clearFilteringShowDownloads() {
        // update retries if another writer changes the state meanwhile, so a concurrent collector
        // write is not lost; only the filter id changes.
        uiState.update { data ->
            data.copy(
                filteringShowDetailId = "",
                downloads = data.downloads,
                isLoading = data.isLoading,
            )
        }
    }

    fun handleDownload(item: DownloadItem) {
        // The item and this view model are handed to the helper inside viewModelScope, so the work
        // is cancelled with the view model.
        viewModelScope.launch { handleDownloadCoroutine(item, this@DownloadsScreenViewModel) }
    }

    fun deleteDownload(id: String) {
        downloadSettings.deleteDownload(id)
    }
}
