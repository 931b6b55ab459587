package app.downloads.ui

import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.download.DownloadItem
import tv.accedo.elevate.domain.model.download.DownloadItemEpisode
import tv.accedo.elevate.domain.model.download.DownloadItemShow
import tv.accedo.elevate.feature.downloads.DownloadsScreenViewModel

/**
 * Turns the engine's downloads (keyed by id) into the list the screen shows: movies as they are,
 * episodes grouped under one show item per show, in the order they were first requested.
 */
class ShowDetailsBody : suspend (Map<String, DownloadItem>) -> List<DownloadItem> {
    override suspend fun invoke(downloads: Map<String, DownloadItem>): List<DownloadItem> {
        val shows = LinkedHashMap<String, MutableList<DownloadItemEpisode>>()
        val list = ArrayList<Any>()
        downloads.values.forEach { item ->
            if (item is DownloadItemEpisode) {
                shows.getOrPut(item.showId) { ArrayList<DownloadItemEpisode>().also { list.add(it) } }.add(item)
            } else {
                list.add(item)
            }
        }
        return list.map { entry ->
            if (entry is DownloadItem) return@map entry
            @Suppress("UNCHECKED_CAST")
            val episodes = entry as List<DownloadItemEpisode>
            val first = episodes.first()
            DownloadItemShow(first.showId, first.showTitle, first.showImageUrl, episodes, first.showDescription)
        }
    }
}

/**
 * Puts each new downloads list into the view model's state and ends the loading phase.
 */
class DownloadsCollector(private val viewModel: DownloadsScreenViewModel) : suspend (List<DownloadItem>) -> Unit {
    override suspend fun invoke(downloads: List<DownloadItem>) {
        viewModel.uiState.update { it.copy(isLoading = false, downloads = downloads) }
    }
}
