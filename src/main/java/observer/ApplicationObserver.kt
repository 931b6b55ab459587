package observer

import androidx.lifecycle.DefaultLifecycleObserver
import kotlinx.coroutines.flow.SharedFlow

/**
 * Follows the process lifecycle and tells, on each return to the foreground, whether the home page
 * is due for a refresh (true) or not (false).
 */
interface ApplicationObserver : DefaultLifecycleObserver {
    fun getRefreshRequests(): SharedFlow<Boolean>
}
