/*
 * Keeps one state flow per container and fills it with assets from GetAssetsFromContainerImpl. The
 * source is continue-watching, recommendations, the CMS-listed items or a paged query.
 * FlowFlattener combines these per-container flows into a list, which is reduced to the
 * screen-level uiState. startFetch runs at construction and on each refresh: it cancels earlier
 * fetch jobs, clears every container and refetches page 0. fetchFromContainer also serves later
 * grid pages.
 */
package app.ui.container

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.UserAppPreferencesDataSource
import dagger.assisted.Assisted
import dagger.assisted.AssistedFactory
import dagger.assisted.AssistedInject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import paging.PagedResult
import usecase.impl.GetAssetsFromContainerImpl
import tv.accedo.elevate.domain.model.cms.Container

class ContainersViewModel @AssistedInject constructor(
    @Assisted val containers: List<Container>,
    private val repository: GetAssetsFromContainerImpl,
    val session: UserAppPreferencesDataSource
) : ViewModel() {

    @AssistedFactory
    interface ContainersViewModelFactory {
        fun create(containers: List<Container>): ContainersViewModel
    }

    /**
     * linkedMapOf keeps the order of the containers list, which the screen uses for row order.
     * Containers that are equal share a single entry and state.
     */
    private val mutableStates: MutableMap<Container, MutableStateFlow<ContainerViewState>> =
        containers.associateWithTo(linkedMapOf()) {
            MutableStateFlow(
                ContainerViewState(
                    container = it,
                    template = it.template
                )
            )
        }

    /**
     * These are read-only views of the same flows, and mapValues keeps their order.
     */
    val states: Map<Container, StateFlow<ContainerViewState>> =
        mutableStates.mapValues { it.value.asStateFlow() }

    private val combinedState: Flow<List<ContainerViewState>> =
        FlowFlattener(*mutableStates.values.toTypedArray())

    /**
     * For example, two containers in error and one still loading give hasError false and isEmpty
     * false. All in error with no items gives hasError true. WhileSubscribed(5000) keeps the
     * upstream alive for 5 s after the last collector leaves.
     */
    val uiState: StateFlow<OnSeekForward> = combinedState
        .map { viewStates ->
            OnSeekForward(
                isRefreshing = viewStates.any { it.isRefreshing },
                hasError = viewStates.isNotEmpty() && viewStates.all { it.isError },
                isEmpty = viewStates.none { it.isLoading || it.items.isNotEmpty() }
            )
        }
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), OnSeekForward.Default)

    /** The fetches started since the last refresh; the next refresh cancels them first. */
    private val fetchJobs = mutableListOf<Job>()

    /**
     * The first load passes false, so no refresh indicator shows.
     */
    init {
        startFetch(isUserRefresh = false)
    }

    /**
     * The source is chosen in this order: continue-watching item type, then a non-empty
     * recommendationId, then an empty query, then the paged query. Each job is recorded so the
     * next startFetch can cancel it.
     */
    fun fetchFromContainer(container: Container, page: Int) {
        viewModelScope.launch {
            val flow = when {
                container.template.itemType is Container.ItemType.ContinueWatching -> {
                    repository.continueWatchingFlow()
                }

                container.recommendationId.isNotEmpty() -> {
                    repository.recommendedAssetsFlow(container)
                }

                // A container without a query shows the items the CMS lists in it.
                container.query.isEmpty() -> flowOf(Result.success(PagedResult(container.items, 0, false)))

                else -> {
                    repository.containerAssetsFlow(container, page)
                }
            }

            // Page 0 replaces the items; a later page of the grid is added after the ones shown.
            flow.collect { result ->
                result.fold(
                    onSuccess = { content ->
                        mutableStates[container]?.update { state ->
                            val items = if (page == 0) content?.items.orEmpty() else state.items + content?.items.orEmpty()
                            // totalCount counts the items held after the merge, not a server
                            // total. For example, 20 shown plus a second page of 20 gives 40. A
                            // null content counts as an empty page with hasMore false.
                            state.copy(
                                items = items,
                                isLoading = false,
                                isRefreshing = false,
                                isError = false,
                                totalCount = items.size,
                                hasMore = content?.hasMore ?: false,
                                page = page
                            )
                        }
                    },
                    onFailure = {
                        // Only report an error when there is nothing left to show
                        mutableStates[container]?.update { state ->
                            state.copy(
                                isLoading = false,
                                isRefreshing = false,
                                isError = state.items.isEmpty()
                            )
                        }
                    }
                )
            }
        }.also { fetchJobs += it }
    }

    /**
     * The reset sets isLoading to true for every container. That keeps uiState.isEmpty false until
     * the results arrive.
     */
    fun startFetch(isUserRefresh: Boolean = true) {
        // Old jobs are cancelled first so their late results cannot write into the freshly cleared
        // states.
        fetchJobs.forEach { it.cancel() }
        fetchJobs.clear()
        mutableStates.keys.forEach {
            mutableStates[it]?.update { state ->
                state.copy(
                    items = emptyList(),
                    isLoading = true,
                    isRefreshing = isUserRefresh,
                    isError = false
                )
            }
        }

        // Every container restarts at page 0, which replaces items rather than appending.
        mutableStates.keys.forEach {
            fetchFromContainer(it, 0)
        }
    }
}
