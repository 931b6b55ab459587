/*
 * Turns a flow of download maps into the list of one show's downloaded episodes. Each collection
 * subscribes to the source again. Every map it receives produces one list.
 */
package app.download

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.download.DownloadItemEpisode

class ShowEpisodesFlow(private val downloads: Flow<Map<String, Any>>, private val showId: String) :
    Flow<List<DownloadItemEpisode>> {

    override suspend fun collect(collector: FlowCollector<List<DownloadItemEpisode>>) {
        downloads.collect(ShowEpisodesCollector(collector, showId))
    }

    private class ShowEpisodesCollector(
        private val collector: FlowCollector<List<DownloadItemEpisode>>,
        private val showId: String
    ) : FlowCollector<Map<String, Any>> {

        /**
         * Values that are not episodes are dropped, and the remaining episodes keep the map's
         * iteration order. For example, a map with one movie and two episodes, where only one
         * episode has this showId, emits a list with that one episode. A map with no match still
         * emits an empty list.
         */
        override suspend fun emit(value: Map<String, Any>) {
            collector.emit(
                value.values
                    .filterIsInstance<DownloadItemEpisode>()
                    .filter { item ->
                        item.showId == showId
                    }
            )
        }
    }
}
