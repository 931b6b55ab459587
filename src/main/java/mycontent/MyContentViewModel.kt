/*
 * Holds the content screen's state for one page, rebuilt from the watch-progress session flow and
 * exposed read-only to the UI. The page comes through assisted injection.
 */
package mycontent

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.datastore.datasource.UserAppPreferencesDataSourceImpl
import dagger.assisted.Assisted
import dagger.assisted.AssistedInject
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.launchIn
import tv.accedo.elevate.domain.model.cms.Page
import usecase.impl.WatchProgressUseCase

class MyContentViewModel @AssistedInject constructor(
    @Assisted val page: Page,
    watchProgressUseCase: WatchProgressUseCase,
    val service: UserAppPreferencesDataSourceImpl,
) : ViewModel() {

    @dagger.assisted.AssistedFactory
    interface AssistedFactory {
        fun create(page: Page): MyContentViewModel
    }

    /**
     * Starts as EMPTY; it is internal because PageContentFlow writes each rebuilt state into it.
     */
    internal val state = MutableStateFlow(MyContentState.EMPTY)
    val stateFlow = state.asStateFlow()

    init {
        // Collection runs in viewModelScope, so it ends when the view model is cleared. The flow's
        // emitted values are ignored.
        PageContentFlow(watchProgressUseCase.observeSession(), this).launchIn(viewModelScope)
    }
}
