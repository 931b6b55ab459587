package search

import d2.h0_2
import th.TrackingEvent
import tv.accedo.elevate.feature.search.SearchViewModel

internal class SearchTrackingBuilder(
    private val tracker: h0_2,
    private val viewModel: SearchViewModel,
) :
    (TrackingEvent) -> Unit {

    /**
     * Changes the given event in place and replaces any name it already had.
     */
    override fun invoke(event: TrackingEvent) {
        event.apply {
            name = "search.value"
            // The query and language are read at each call, not when the builder is created.
            addParam("searchQuery", tracker.a_6.a)
            addParam("currentLanguage", viewModel.language)
        }
    }
}
