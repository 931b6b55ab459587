/*
 * Turns each asset list from the upstream flow into a screen state for the view model's page. The
 * state always has three tabs: movies, series and TV shows. Every state is written into the view
 * model before it is emitted downstream, so the UI's stateFlow updates even though launchIn
 * ignores the emissions. Each upstream value rebuilds the state from scratch.
 */
package mycontent

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.ShowSubType
import tv.accedo.elevate.domain.model.cms.Container
import tv.app1001.android.R

internal class PageContentFlow(
    private val upstream: Flow<List<Asset>>,
    private val viewModel: MyContentViewModel,
) : Flow<MyContentState> {

    override suspend fun collect(
        collector: FlowCollector<MyContentState>
    ) {
        upstream.collect(object : FlowCollector<List<Asset>> {
            override suspend fun emit(value: List<Asset>) {
                // There are always three modules in this order, even when a list is empty. For
                // example, two movies and one series give tabs of sizes 2, 1 and 0.
                val modules = buildList<MyContentModuleState> {

                    // Assets that are neither Movie nor Show appear in no tab. Movies use portrait
                    // tiles and shows use wide ones.
                    val movies = value.filterIsInstance<Movie>()
                    add(
                        MyContentModuleState(
                            tabTitle = R.string.movies,
                            template = Container.Template.Grid(Container.ItemType.Portrait),
                            items = movies
                        )
                    )

                    // Shows of any other subtype appear in neither show tab.
                    val series = value.filterIsInstance<Show>().filter {
                        it.subType == ShowSubType.SERIES
                    }
                    add(
                        MyContentModuleState(
                            tabTitle = R.string.series,
                            template = Container.Template.Grid(Container.ItemType.Wide),
                            items = series
                        )
                    )

                    val tvShows = value.filterIsInstance<Show>().filter {
                        it.subType == ShowSubType.TV_SHOW
                    }
                    add(
                        MyContentModuleState(
                            tabTitle = R.string.tvShows,
                            template = Container.Template.Grid(Container.ItemType.Wide),
                            items = tvShows
                        )
                    )
                }

                val newState = MyContentState(
                    modules = modules, page = viewModel.page
                )
                // Replaces the whole state, so the previous modules are dropped.
                viewModel.state.update { newState }
                collector.emit(newState)
            }
        })
    }
}
