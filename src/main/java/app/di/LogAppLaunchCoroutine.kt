/*
 * Hands AppLaunchTracker to the view model's analytics helper through logAppLaunchIfFirst.
 */
package app.di

import tv.accedo.elevate.app.ElevateViewModel

class LogAppLaunchCoroutine(
    private val viewModel: ElevateViewModel,
) {
    suspend fun run() {
        viewModel.localAnalyticsDataSourceHelper.logAppLaunchIfFirst(AppLaunchTracker)
    }
}
