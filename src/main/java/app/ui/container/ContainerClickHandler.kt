/*
 * Click callback that ignores its Int argument, passes the current view state's container to
 * onSeeAll, then tracks an event labelled by ViewAllTracker.
 */
package app.ui.container

import androidx.compose.runtime.State
import app.analytics.Analytics
import tv.accedo.elevate.domain.model.cms.Container

internal class ContainerClickHandler(
    private val viewState: State<ContainerViewState>,
    private val onSeeAll: (Container) -> Unit,
) : (Int) -> Unit {
    override fun invoke(it: Int) {
        val container = getViewState(viewState).container
        onSeeAll(container)
        Analytics.get().track(ViewAllTracker)
    }
}
