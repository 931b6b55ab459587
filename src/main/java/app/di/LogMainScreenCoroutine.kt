/*
 * Hands MainScreenTracker to the view model's analytics helper through logMainScreenEvent.
 */
package app.di

import tv.accedo.elevate.app.ElevateViewModel

class LogMainScreenCoroutine(
    private val viewModel: ElevateViewModel,
) {
    suspend fun run() {
        viewModel.localAnalyticsDataSourceHelper.logMainScreenEvent(MainScreenTracker)
    }
}
