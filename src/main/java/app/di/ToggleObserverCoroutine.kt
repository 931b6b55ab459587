/*
 * Refreshes configuration whenever the application observer reports a change; false emissions are
 * ignored.
 */
package app.di

import tv.accedo.elevate.app.ElevateViewModel

suspend fun ElevateViewModel.observeToggles() {
    applicationObserver
        .getRefreshRequests()
        .collect { changed ->
            if (changed) {
                refreshConfiguration()
            }
        }
}
