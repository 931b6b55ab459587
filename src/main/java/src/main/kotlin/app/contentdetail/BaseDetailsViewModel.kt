package app.contentdetail

import app.analytics.Analytics
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.repository.AnalyticsRepository
import data.repository.AuthDataSource
import data.source.DetailsSource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.launch
import mapper.toAnalyticsMap
import tv.accedo.elevate.domain.model.MediaAsset
import usecase.impl.WatchProgressUseCase

/**
 * Shared base for detail screens. It exposes auth state and action state, both collected in
 * viewModelScope, so they stop updating when the ViewModel is cleared.
 */
abstract class BaseDetailsViewModel(
    baseAuthDataSource: AuthDataSource,
    private val favoriteManager: WatchProgressUseCase,
    detailsSource: DetailsSource,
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

    init {
        // Any non-empty auth value counts as authenticated. An empty value means signed out.
        baseAuthDataSource.authFlow
            .map { BaseDetailsViewState(isAuthenticated = it.isNotEmpty()) }
            .onEach { authState.value = it }
            .launchIn(viewModelScope)
        detailsSource.observeActions()
            .onEach { detailsState.value = it }
            .launchIn(viewModelScope)
    }

    /**
     * Nothing happens unless userSelection is true. A false toggle state only tracks an analytics
     * event. A true one toggles the favourite asynchronously.
     */
    fun onContentAction(contentId: String, actionToggleState: Boolean, userSelection: Boolean) {
        if (userSelection) {
            if (userSelection && !actionToggleState) {
                Analytics.instance.track {
                    attributes?.put("contentId", contentId)
                }
            } else {
                viewModelScope.launch {
                    favoriteManager.toggleFavorite(contentId, actionToggleState, userSelection)
                }
            }
        }
    }

    fun updateFavorite(asset: MediaAsset, add: Boolean) {
        // The repository update runs on IO without being awaited, so the analytics event below is
        // tracked before the update finishes.
        viewModelScope.launch(Dispatchers.IO) {
            favoriteManager.favoriteRepository.updateFavorite(asset, add)
        }

        Analytics.instance.track {
            actionName = if (add) "action.favoritesAdd" else "action.favoritesRemove"
            val params = asset.toAnalyticsMap()
            // The event may carry no attribute map; the asset parameters are only copied into an existing one.
            attributes?.let { target ->
                for ((key, value) in params) {
                    target[key] = value
                }
            }
        }
    }
}
