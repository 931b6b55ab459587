package app.contentdetail

import app.analytics.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.ShowRepository
import app.cache2.AppUtils.toAnalyticsMap
import app.repository.AnalyticsRepository
import app.repository.UserRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import tv.accedo.elevate.domain.model.MediaAsset
import usecase.impl.WatchProgressUseCase

/**
 * Shared base for detail screens. It exposes auth state and action state, both collected in
 * viewModelScope, so they stop updating when the ViewModel is cleared.
 */
abstract class BaseDetailsViewModel(
    baseAuthDataSource: UserRepository,
    private val favoriteManager: WatchProgressUseCase,
    private val favoriteRepository: ShowRepository,
    private val localAnalyticsDataSourceHelper: AnalyticsRepository,
) : ViewModel() {

    /**
     * Starts as Default (authenticated) until authFlow first emits.
     */
    private val authState = MutableStateFlow(BaseDetailsViewState.Default)
    val authStateFlow: StateFlow<BaseDetailsViewState> = authState.asStateFlow()
    val detailsState = MutableStateFlow(ActionsState.Default)
    val detailsStateFlow: StateFlow<ActionsState> = detailsState.asStateFlow()
    var contentId = ""

    /** The collectors the latest refresh started; the next refresh cancels them first. */
    protected val refreshJobs = mutableListOf<Job>()

    protected fun cancelRefreshJobs() {
        refreshJobs.forEach { it.cancel() }
        refreshJobs.clear()
    }

    init {
        // Any non-empty credentials id counts as authenticated. An empty one means signed out.
        baseAuthDataSource.userCredentialsFlow
            .map { BaseDetailsViewState(isAuthenticated = it.id.isNotEmpty()) }
            .onEach { authState.value = it }
            .launchIn(viewModelScope)
    }

    /**
     * The first start of watching: the analytics helper calls back only the first time, and the
     * callback tracks the content id.
     */
    fun logFirstStartWatchEvent(isFavorite: Boolean, isPurchased: Boolean, contentId: String) {
        viewModelScope.launch {
            localAnalyticsDataSourceHelper.logFirstStartWatchEvent(isFavorite, isPurchased) {
                Analytics.instance.track {
                    attributes?.put("contentId", contentId)
                }
            }
        }
    }

    fun updateFavorite(asset: MediaAsset, add: Boolean) {
        // The repository update runs on IO without being awaited, so the analytics event below is
        // tracked before the update finishes.
        viewModelScope.launch(Dispatchers.IO) {
            favoriteRepository.updateFavorite(asset, add)
        }

        Analytics.instance.track {
            actionName = if (add) "action.favoritesAdd" else "action.favoritesRemove"
            val params = asset.toAnalyticsMap()
            // The event may carry no attribute map; the asset parameters are only copied into an existing one.
            attributes?.let { target ->
                for ((key, value) in params) {
                    if (value != null) target[key] = value
                }
            }
        }
    }
}
