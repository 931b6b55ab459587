package app.download

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.download.DownloadItemMovie

class MovieFlow(private val source: Flow<Map<String, Any>>, private val movieId: String) :
    Flow<DownloadItemMovie?> {

    override suspend fun collect(collector: FlowCollector<DownloadItemMovie?>) {
        source.collect(MovieCollector(collector, movieId))
    }

    private class MovieCollector(
        private val collector: FlowCollector<DownloadItemMovie?>,
        private val movieId: String
    ) : FlowCollector<Map<String, Any>> {

        override suspend fun emit(value: Map<String, Any>) {
            // Uses movieId as the map key. A missing entry or a value of another type emits null
            // instead of failing.
            collector.emit(value[movieId] as? DownloadItemMovie)
        }
    }
}
