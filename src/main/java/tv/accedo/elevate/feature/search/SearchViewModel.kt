package tv.accedo.elevate.feature.search

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.control.ControlRepositoryImpl
import app.datastore.datasource.UserAppPreferencesDataSourceImpl
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import paging.PagedAssets
import search.AssetClickHandler
import search.LocaleCodeFlow
import search.SearchDebounceJob
import search.SearchResultViewState
import search.SearchScreenViewState
import session.GetMovieDetails
import session.GetShowDetailsUseCase
import session.SearchMovies
import session.SearchSeries
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import usecase.ContentUseCase
import usecase.impl.ApplicationConfigProvider
import usecase.impl.ApplicationPreferencesSource
import usecase.impl.ContentRepositoryUseCase
import usecase.impl.GetMovieDetailsImpl
import java.util.regex.Pattern

/**
 * ViewModel for managing search operations and state across movies, shows, and series content.
 *
 * Key responsibilities:
 * - Coordinating searches across different content types (movies, shows, series)
 * - Handling pagination for each content type
 * - Managing filter state
 *
 * @property movieRepository use case for movie search operations
 * @property seriesRepository use case for series search operations
 * @property showRepository use case for show search operations
 * @property filterRepository use case for show details
 * @property searchHistory Component for managing search history
 * @property preferencesDataSource App preferences data source
 */
class SearchViewModel(
    configProvider: ApplicationConfigProvider,
    preferencesRepository: ApplicationPreferencesSource,
    movieRepository: SearchMovies,
    seriesRepository: SearchSeries,
    showRepository: ContentRepositoryUseCase,
    filterRepository: GetShowDetailsUseCase,
    searchHistory: GetMovieDetailsImpl,
    preferencesDataSource: UserAppPreferencesDataSourceImpl
) : ViewModel() {

    private val movieRepository: SearchMovies = movieRepository

    private val seriesRepository: SearchSeries = seriesRepository

    private val showRepository: ContentUseCase = showRepository

    /** Fetches a show's full details when a show result is tapped. */
    internal val filterRepository: GetShowDetailsUseCase = filterRepository

    /** Fetches a movie's full details when a movie result is tapped. */
    internal val searchHistory: GetMovieDetails = searchHistory

    /** Answers whether the user is subscribed, for the premium labels of the results. */
    val subscriptionManager: UserAppPreferencesDataSourceImpl = preferencesDataSource

    /** Publicly exposed state flow for the search query */
    val queryState = MutableStateFlow(TextFieldValue(""))

    /** Current language code for search operations */
    var language = ""

    /** Current application configuration state */
    val configuration: StateFlow<ApplicationConfiguration> =
        (configProvider.repository as ControlRepositoryImpl).configuration
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                ApplicationConfiguration.EMPTY
            )

    /** Movie search results; submitQuery resets it for each new query. */
    val movieState = MutableStateFlow(SearchResultViewState.EMPTY)

    /** Show search results; submitQuery resets it for each new query. */
    val showState = MutableStateFlow(SearchResultViewState.EMPTY)

    /** Series search results; submitQuery resets it for each new query. */
    val seriesState = MutableStateFlow(SearchResultViewState.EMPTY)

    /**
     * Screen state: the query, whether it is below the threshold (the default content shows), the
     * default page, the asset fetched for a tapped result and the error of that fetch.
     */
    val filterState = MutableStateFlow(SearchScreenViewState())

    /** Current job for movie search operation */
    private var movieJob: Job? = null

    /** Current job for show search operation */
    private var showJob: Job? = null

    /** Current job for series search operation */
    private var seriesJob: Job? = null

    /** Public state flow of the screen state */
    val filterFlow: StateFlow<SearchScreenViewState> = filterState.asStateFlow()

    /** Public state flow for movie search results */
    val movieFlow: StateFlow<SearchResultViewState> = movieState.asStateFlow()

    /** Public state flow for show search results */
    val showFlow: StateFlow<SearchResultViewState> = showState.asStateFlow()

    /** Public state flow for series search results */
    val seriesFlow: StateFlow<SearchResultViewState> = seriesState.asStateFlow()

    /**
     * The language code is copied into a plain field, so a search started before preferences emit
     * runs with "".
     */
    init {
        LocaleCodeFlow(preferencesRepository.applicationPreferences)
            .onEach { language = it }
            .launchIn(viewModelScope)
        // Searchable queries start the three searches after the configured debounce.
        viewModelScope.launch {
            SearchDebounceJob(this@SearchViewModel).run()
        }
    }

    /**
    Resets the cleared flag of the result states.
     */
    fun clearFilters() {
        movieState.update { it.copy(clearedAll = false) }
        showState.update { it.copy(clearedAll = false) }
        seriesState.update { it.copy(clearedAll = false) }
    }

    /**
     * Requests the next page of every result list that has one and is not loading.
     */
    fun loadNextPage(
        movies: SearchResultViewState,
        shows: SearchResultViewState,
        series: SearchResultViewState
    ) {
        if (!movies.isLastPage && !movies.isLoading) searchMovies(movies.currentPage + 1)
        if (!shows.isLastPage && !shows.isLoading) searchShows(shows.currentPage + 1)
        if (!series.isLastPage && !series.isLoading) searchSeries(series.currentPage + 1)
    }

    /**
     * Fetches the full movie or show of a tapped result; the screen opens it once it is in
     * filterState.
     */
    fun onAssetSelected(asset: Asset) {
        AssetClickHandler(this)(asset)
    }

    /** Clears the fetched asset once the screen has opened it. */
    fun consumeSelectedAsset() {
        filterState.update { it.copy(fullAsset = null) }
    }

    /** Hides the "content unavailable" alert. */
    fun onDialogDismissed() {
        filterState.update { it.copy(isError = false) }
    }

    /**
    Executes search with the search repository to load more movies.

    This function retrieves the current search query and uses it along with the current locale code to initiate a search request for movies using the provided page number. It then collects the results and posts them to the [MovieResultCollector].

    @param page The page number to load for pagination.
     */
    fun searchMovies(page: Int) {
        // Cancelling the previous job stops results for an older query or page from arriving after
        // the newer ones. The query text and locale are read when this is called, not when results
        // arrive.
        movieJob?.cancel()
        movieJob = viewModelScope.launch {
            movieRepository.searchMovies(
                queryState.value.text,
                page,
                language
            )
                .collect(MovieResultCollector(this@SearchViewModel))
        }
    }

    /**

    Executes a search for series using the provided query, page number, and locale code.
    @param page The page number to request for search results.
     */
    fun searchSeries(page: Int) {
        // Same cancellation rule as searchMovies: only the latest series request delivers results.
        seriesJob?.cancel()
        seriesJob = viewModelScope.launch {
            seriesRepository.searchSeries(
                queryState.value.text,
                page,
                language
            )
                .collect(SeriesResultCollector(this@SearchViewModel))
        }
    }

    /**
     * Searches shows for the current query on the provided page number.
     *
     * @param page The page number to load shows for.
     */
    fun searchShows(page: Int) {
        // Same cancellation rule as searchMovies: only the latest show request delivers results.
        showJob?.cancel()
        showJob = viewModelScope.launch {
            showRepository.searchShows(queryState.value.text, page, language)
                .collect(ShowResultCollector(this@SearchViewModel))
        }
    }

    /**
     * Checks if the provided query meets the search criteria.
     *
     * @param toCheck The query string to check.
     * @return True if the query meets the search criteria, false otherwise.
     */
    fun isSearchableQuery(toCheck: String): Boolean {
        // A query qualifies by length, or by being a plain number of any length, such as "7", "-3"
        // or "2.5". Text such as "1." or "+4" must still meet the length threshold.
        return toCheck.length >= configuration.value.searchMinimumLetterThreshold ||
                Pattern.compile("-?[0-9]+(\\.[0-9]+)?").matcher(toCheck).matches()
    }

    /**
     * FlowCollector implementation for movie search result.
     *
     * @property model SearchViewModel instance
     */
    private class MovieResultCollector(private val model: SearchViewModel) :
        FlowCollector<Result<PagedAssets>> {

        /**
         * On success, a state still at page 0 (submitQuery resets it for each new query) takes
         * the new items as they are; any other page goes after the items already held. The page
         * number and last-page flag always come from the result.
         */
        override suspend fun emit(value: Result<PagedAssets>) {
            value.onSuccess {
                model.movieState.update { state ->
                    state.copy(
                        items = if (state.currentPage == 0) it.items else state.items + it.items,
                        isLoading = false,
                        isError = false,
                        currentPage = it.page,
                        isLastPage = it.isLastPage
                    )
                }
            }.onFailure {
                // A failure keeps the existing items and page and only clears loading and raises
                // the error flag.
                model.movieState.update { state ->
                    state.copy(
                        isLoading = false,
                        isError = true
                    )
                }
            }
        }
    }

    /**
     * FlowCollector implementation for series search result.
     *
     * @property model SearchViewModel instance
     */
    private class SeriesResultCollector(private val model: SearchViewModel) :
        FlowCollector<Result<PagedAssets>> {

        /**
         * Same merge rules as MovieResultCollector, applied to the series state.
         */
        override suspend fun emit(value: Result<PagedAssets>) {
            value.onSuccess {
                model.seriesState.update { state ->
                    state.copy(
                        items = if (state.currentPage == 0) it.items else state.items + it.items,
                        isLoading = false,
                        isError = false,
                        currentPage = it.page,
                        isLastPage = it.isLastPage
                    )
                }
            }.onFailure {
                model.seriesState.update { state ->
                    state.copy(
                        isLoading = false,
                        isError = true
                    )
                }
            }
        }
    }

    /**
     * FlowCollector implementation for show search result.
     *
     * @property model SearchViewModel instance
     */
    private class ShowResultCollector(private val model: SearchViewModel) :
        FlowCollector<Result<PagedAssets>> {
        /**
         * Same merge rules as MovieResultCollector, applied to the show state.
         */
        override suspend fun emit(value: Result<PagedAssets>) {
            value.onSuccess {
                model.showState.update { state ->
                    state.copy(
                        items = if (state.currentPage == 0) it.items else state.items + it.items,
                        isLoading = false,
                        isError = false,
                        currentPage = it.page,
                        isLastPage = it.isLastPage
                    )
                }
            }.onFailure {
                model.showState.update { state ->
                    state.copy(
                        isLoading = false,
                        isError = true
                    )
                }
            }
        }
    }
}
