/*
 * Tells collectors on each foreground start whether the home page should refresh. onStop stamps
 * the time, and onStart compares the time elapsed since then with the configured timeout, emitting
 * true or false. The shared flow keeps no replay, so only collectors active at the moment of
 * emission receive the signal.
 */
package tv.accedo.elevate.app.autorefresh

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import observer.ApplicationObserver
import usecase.impl.ApplicationConfigProvider

class ApplicationObserverImpl (private val remoteConfig: ApplicationConfigProvider) : ApplicationObserver{
    /**
     * Seeded at construction, so the first onStart measures elapsed time from object creation.
     */
    private val lastRefreshTime: MutableStateFlow<Long> = MutableStateFlow(System.currentTimeMillis())
    private val refreshSignals = MutableSharedFlow<Boolean>()
    private val refreshFlow = refreshSignals.asSharedFlow()

    override fun onStart(owner: LifecycleOwner) {
        // With a timeout of 60000 ms and a stop at t=0, a start at 61000 gives 1000 > 0 and emits
        // true, while a start at exactly 60000 gives 0 and emits false.
        if(System.currentTimeMillis() - (lastRefreshTime.value+remoteConfig.getApplicationConfiguration().timeoutForRefreshingHomepage) > 0L){
            owner.lifecycleScope.launch {
                refreshSignals.emit(true)
            }
        }else{
            owner.lifecycleScope.launch {
                refreshSignals.emit(false)
            }
        }
    }

    override fun onStop(owner: LifecycleOwner) {
        lastRefreshTime.update { System.currentTimeMillis() }
    }

    override fun getRefreshRequests(): SharedFlow<Boolean> {
        return refreshFlow
    }
}
