package tv.accedo.elevate.feature.search

import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import content.ContentRepository
import app.control.ControlRepositoryImpl
import datasource.AppPreferencesDataSource
import app.repository.UserAppPreferencesDataSource
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import paging.PagedAssets
import search.SearchScreenViewState
import app.ui.container.ContainerViewState
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import usecase.SearchHistoryUseCase
import usecase.SearchMoviesUseCase
import usecase.SearchSeriesUseCase
import usecase.SearchShowsUseCase
import usecase.ShowDetailsUseCase
import usecase.impl.ApplicationConfigProvider
import session.GetShowDetailsUseCase
import usecaseimpl.LocalAssetRepositoryImpl
import usecaseimpl.SearchHistory
import session.SearchMovies
import session.SearchSeries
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
    preferencesRepository: ContentRepository,
    movieRepository: SearchMovies,
    seriesRepository: SearchSeries,
    showRepository: LocalAssetRepositoryImpl,
    filterRepository: GetShowDetailsUseCase,
    searchHistory: SearchHistory,
    preferencesDataSource: UserAppPreferencesDataSource
) : ViewModel() {

    private val movieRepository: SearchMoviesUseCase = movieRepository

    private val seriesRepository: SearchSeriesUseCase = seriesRepository

    private val showRepository: SearchShowsUseCase = showRepository

    private val filterRepository: ShowDetailsUseCase = filterRepository

    private val searchHistory: SearchHistoryUseCase = searchHistory

    private val preferencesDataSource: AppPreferencesDataSource = preferencesDataSource

    /** Internal state flow for the current search query */
    private val _queryState = MutableStateFlow(TextFieldValue(""))

    /** Publicly exposed state flow for the search query */
    val queryState = _queryState

    /** Current language code for search operations */
    private var localecode = ""

    /** Current application configuration state */
    private val applicationConfigurationState: StateFlow<ApplicationConfiguration> =
        (configProvider.repository as ControlRepositoryImpl).configuration
            .stateIn(
                viewModelScope,
                SharingStarted.Eagerly,
                ApplicationConfiguration.EMPTY
            )

    /** Internal state flow for movie search results */
    private val _movies = MutableStateFlow(SearchScreenViewState.INITIAL)

    /** Internal state flow for show search results */
    private val _shows = MutableStateFlow(SearchScreenViewState.INITIAL)

    /** Internal state flow for series search results */
    private val _series = MutableStateFlow(SearchScreenViewState.INITIAL)

    /** Internal state for current filters */
    private val _filterState = MutableStateFlow(ContainerViewState(0))

    /** Current job for movie search operation */
    private var movieJob: Job? = null

    /** Current job for show search operation */
    private var showJob: Job? = null

    /** Current job for series search operation */
    private var seriesJob: Job? = null

    /** Public state flow for current filter selections */
    val filterState = _filterState.asStateFlow()

    /** Public state flow for movie search results */
    val movies: StateFlow<SearchScreenViewState> = _movies.asStateFlow()

    /** Public state flow for show search results */
    val shows: StateFlow<SearchScreenViewState> = _shows.asStateFlow()

    /** Public state flow for series search results */
    val series: StateFlow<SearchScreenViewState> = _series.asStateFlow()

    /**
     * The language code is copied into a plain field, so a search started before preferences emit
     * runs with "".
     */
    init {
        preferencesRepository.preferences
            .map { it.languageCode }
            .onEach { localecode = it }
            .launchIn(viewModelScope)
        // Comparing only the text means cursor or selection changes in the TextFieldValue never
        // start a search. Queries that fail the check start nothing, and the earlier results stay
        // shown.
        viewModelScope.launch {
            _queryState
                .map { it.text }
                .distinctUntilChanged()
                .collect { query ->
                    if (isSearchableQuery(query)) {
                        // All three content types restart from page 1 for every new searchable
                        // query.
                        searchMovies(1)
                        searchShows(1)
                        searchSeries(1)
                    }
                }
        }
    }

    /**
    Resets the cleared flag of the filter state.
     */
    fun clearFilters() {
        _filterState.update {
            it.copy(clearedAll = false)
        }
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
                _queryState.value.text,
                page,
                localecode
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
                _queryState.value.text,
                page,
                localecode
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
            showRepository.searchShows(_queryState.value.text, page, localecode)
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
        return toCheck.length >= applicationConfigurationState.value.searchMinimumLetterThreshold ||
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
         * On success, a state still at page 0 takes the new items as they are; any other page
         * combines them with the items already held. The page number and last-page flag always
         * come from the result.
         */
        override suspend fun emit(value: Result<PagedAssets>) {
            value.onSuccess {
                model._movies.update { state ->
                    state.copy(
                        pictures = if (state.currentPage == 0) it.items else it.items + state.pictures,
                        isLoading = false,
                        isError = false,
                        currentPage = it.page,
                        isLastPage = it.isLastPage
                    )
                }
            }.onFailure {
                // A failure keeps the existing items and page and only clears loading and raises
                // the error flag.
                model._movies.update { state ->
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
                model._series.update { state ->
                    state.copy(
                        pictures = if (state.currentPage == 0) it.items else it.items + state.pictures,
                        isLoading = false,
                        isError = false,
                        currentPage = it.page,
                        isLastPage = it.isLastPage
                    )
                }
            }.onFailure {
                model._series.update { state ->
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
                model._shows.update { state ->
                    state.copy(
                        pictures = if (state.currentPage == 0) it.items else it.items + state.pictures,
                        isLoading = false,
                        isError = false,
                        currentPage = it.page,
                        isLastPage = it.isLastPage
                    )
                }
            }.onFailure {
                model._shows.update { state ->
                    state.copy(
                        isLoading = false,
                        isError = true
                    )
                }
            }
        }
    }
}
