/*
 * Stores each string it is invoked with as the view model's language.
 */
package search

import tv.accedo.elevate.feature.search.SearchViewModel

private class SearchQueryUpdater(val viewModel: SearchViewModel) : suspend (String) -> Unit {
    override suspend fun invoke(query: String) { viewModel.language = query }
}
