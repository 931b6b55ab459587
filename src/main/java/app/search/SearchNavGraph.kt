/*
 * When applied to a NavGraphBuilder, registers the search screen under the "search_destination"
 * route.
 */
package app.search

import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Page

class SearchNavGraph(
    private val onBack: () -> Unit,
    private val onAssetClick: (Asset) -> Unit,
    private val page: Page = Page.EMPTY,
) : (NavGraphBuilder) -> Unit {
    override fun invoke(navGraph: NavGraphBuilder) {
        // The content object is created once per graph build and captured by the lambda, so every
        // composition of the route reuses it.
        val content = SearchDestinationContent(onBack, onAssetClick, page)
        navGraph.composable("search_destination") { content(it) }
    }
}
