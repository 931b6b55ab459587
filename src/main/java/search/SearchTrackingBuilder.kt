/*
 * Fills a tracking event for a search: it names the event search.value and attaches the query text
 * and the view model's current language.
 */
package search

import androidx.compose.ui.text.input.TextFieldValue
import app.analytics.TrackingEvent
import tv.accedo.elevate.feature.search.SearchViewModel

internal class SearchTrackingBuilder(
    private val tracker: TextFieldValue,
    private val viewModel: SearchViewModel,
) :
    (TrackingEvent) -> Unit {

    override fun invoke(event: TrackingEvent) {
        event.apply {
            name = "search.value"
            // annotatedString.text gives the plain query string without styling spans.
            addParam("searchQuery", tracker.annotatedString.text)
            addParam("currentLanguage", viewModel.language)
        }
    }
}
