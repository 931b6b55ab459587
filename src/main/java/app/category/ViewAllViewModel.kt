/*
 * Holds the state of a view-all list and fills it from one source, chosen once by viewAllType:
 * watch-progress sessions, recommendations, or paged query results. Every source writes into
 * uiState, and callers read it only through state. Query pages are added after the items already
 * held, and ViewAllScreen asks for later pages through fetchAssetsFromQuery. Session data replaces
 * the items each time its flow emits.
 */
package app.category

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.cms.Page
import usecase.GetAssetRecommendations
import session.GetAssetsFromQuery
import usecase.impl.ApplicationConfigProvider
import usecase.impl.ApplicationPreferencesSource
import usecase.impl.GetAssetRecommendationsImpl
import usecase.impl.GetAssetsFromQueryImpl
import usecase.impl.LocaleCodeFlow
import usecase.impl.WatchProgressUseCase

/**
 * The page and the four strings are given at creation through the assisted factory, and the other
 * parameters are injected. The string keys let Dagger tell apart the assisted parameters that
 * share the String type. title only sets the starting state.
 */
class ViewAllViewModel @AssistedInject constructor(
    @Assisted val page: Page,
    @Assisted("title") title: String,
    @Assisted("query") val query: String,
    @Assisted("viewAllType") val viewAllType: String,
    @Assisted("containerTemplate") val containerTemplate: String,
    repository: GetAssetsFromQueryImpl,
    recommendations: GetAssetRecommendationsImpl,
    private val watchedSource: WatchProgressUseCase,
    localeRepository: ApplicationPreferencesSource,
    val configProvider: ApplicationConfigProvider
) : ViewModel() {
    /**
     * The injected implementation is kept under its interface type.
     */
    private val repository: GetAssetsFromQuery = repository
    internal val loader: GetAssetRecommendations = recommendations
    /**
     * Each code from the locale flow overwrites this value. It holds its initial value until the
     * first code arrives.
     */
    internal var searchText: String = ""
    /**
     * The state starts with isLoading set to true, so a loading state is shown before any source
     * has answered.
     */
    internal val uiState: MutableStateFlow<CategoryDataState> =
        MutableStateFlow(CategoryDataState(title = title, isLoading = true))
    val state: StateFlow<CategoryDataState> = uiState.asStateFlow()

    init {
        // launchIn keeps this collection running in viewModelScope for the life of the view model.
        LocaleCodeFlow(localeRepository.applicationPreferences).onEach {
            searchText = it
        }.launchIn(viewModelScope)
        viewModelScope.launch {
            // Only the exact strings CONTINUE_WATCHING and RECOMMENDATIONS pick their sources. Any
            // other value loads from the query, starting at page 0. Each branch runs in its own
            // coroutine.
            when (viewAllType) {
                "CONTINUE_WATCHING" -> viewModelScope.launch { fetchLocalWatchedContents() }
                "RECOMMENDATIONS" -> viewModelScope.launch {
                    RecommendationsFetcher(
                        viewModel = this@ViewAllViewModel
                    ).fetchRecommendationsAssets()
                }
                else -> viewModelScope.launch {
                    // Paging starts at index 0, and the page size comes from ovpPageSize in the
                    // configuration.
                    fetchAssetsFromQuery(
                        page = 0,
                        pageSize = configProvider.getConfiguration()!!.ovpPageSize
                    )
                }
            }
        }
    }

    /**
     * Adds one page from the query after the existing items. A failure keeps the items and only
     * sets isError. An unknown containerTemplate falls back to Category.
     */
    suspend fun fetchAssetsFromQuery(page: Int, pageSize: Int) {
        // isLoading is set before collecting, which is what blocks repeat requests in
        // ViewAllScreen.
        uiState.update { data: CategoryDataState ->
            data.copy(isLoading = true)
        }
        // Each Result that the flow emits is folded into the state. For example, 20 held items
        // plus a page of 20 with offset 1 gives 40 items, and the next request is page 2.
        repository.getAssetsFromQuery(query, page, pageSize)
            .collect { res ->
                uiState.update { data ->
                    res.fold(
                        onSuccess = { contents ->
                            data.copy(isLoading = false,
                                items = data.items + contents.items,
                                offset = contents.offset,
                                hasMorePage = contents.hasMore,
                                isError = false,
                                assetType = when (contents.items.firstOrNull()) {
                                    // Only the first item of this page decides the type. An empty
                                    // page gives Show, as do shows and episodes. Movies and any
                                    // other type give Movie.
                                    null -> Asset.Type.Show
                                    is Movie -> Asset.Type.Movie
                                    is Show -> Asset.Type.Show
                                    is Episode -> Asset.Type.Show
                                    else -> Asset.Type.Movie
                                },
                                template = Container.Template.Grid(
                                    when (containerTemplate) {
                                        "WIDE" -> Container.ItemType.Wide
                                        "RECOMMENDATIONS" -> Container.ItemType.Category
                                        "PORTRAIT" -> Container.ItemType.Portrait
                                        "CATEGORY" -> Container.ItemType.Category
                                        "CONTINUE_WATCHING" -> Container.ItemType.Wide
                                        else -> Container.ItemType.Category
                                    }
                                )
                            )
                        },
                        onFailure = {
                            data.copy(isLoading = false,
                                isError = true)
                        }
                    )
                }
            }
    }

    /**
     * Every emission replaces the items with the current sessions and sets offset to their count,
     * for example 5 sessions give offset 5. hasMorePage is left unchanged here.
     */
    private suspend fun fetchLocalWatchedContents() {
        uiState.update { data: CategoryDataState ->
            data.copy(isLoading = true)
        }
        watchedSource.observeSession().collect { sessions ->
            uiState.update { data: CategoryDataState ->
                data.copy(items = sessions,
                    isLoading = false,
                    isError = false,
                    offset = sessions.size,
                    assetType = Asset.Type.Show)
            }
        }
    }

    /**
     * Dagger implements this interface. Each string key must match the one on the constructor
     * parameter it fills. page needs no key because it is the only Page parameter.
     */
    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(
            page: Page,
            @Assisted("title") title: String,
            @Assisted("query") query: String,
            @Assisted("viewAllType") viewAllType: String,
            @Assisted("containerTemplate") containerTemplate: String
        ): ViewAllViewModel
    }
}
