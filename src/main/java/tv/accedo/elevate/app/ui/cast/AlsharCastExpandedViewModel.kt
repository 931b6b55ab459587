/*
 * Holds the state the expanded Cast screen shares with its activity: the cast asset, the latest
 * progress, the running bookmark job and the eagerly collected auth state.
 */
package tv.accedo.elevate.app.ui.cast

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import auth.AuthRepository
import app.cast.expanded.CastExpandedProgressState
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.stateIn
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.AuthState
import usecase.impl.WatchProgressUseCase

@HiltViewModel
class AlsharCastExpandedViewModel @Inject constructor(
    applicationContext: CoroutineDispatcher,
    savedStateHandle: SavedStateHandle,
    authRepository: AuthRepository,
    internal val repository: WatchProgressUseCase,
) : ViewModel() {
    var collectJob: Job? = null
    /**
     * Read once at construction from saved state; null when the key is absent.
     */
    val asset: Asset? = savedStateHandle["KEY_ARG_CAST_EXPANDED_ASSET"]
    val castState = MutableStateFlow(CastExpandedProgressState())
    /**
     * Eager sharing starts collecting as soon as the view model exists, reporting Anonymous until
     * the repository first emits.
     */
    internal val authStateFlow = authRepository.authStateFlow
        .stateIn(viewModelScope, SharingStarted.Eagerly, AuthState.Anonymous)

    /**
     * Built from the injected dispatcher plus a SupervisorJob, so one failing child does not
     * cancel the others. It is not tied to viewModelScope, so jobs launched here outlive the view
     * model.
     */
    val scope = CoroutineScope(applicationContext + SupervisorJob())
}
