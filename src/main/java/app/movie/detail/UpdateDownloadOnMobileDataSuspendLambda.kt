/*
 * Turns off the Wi-Fi-only download preference, then hides the mobile-data dialog through the view
 * model.
 */
package app.movie.detail

import kotlinx.coroutines.CoroutineScope

class UpdateDownloadOnMobileDataSuspendLambda(
    private val viewModel: MovieDetailsViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.preferences.updateDownloadOnlyOnWifi(false)
        viewModel.clearDownloadStatus()
    }
}
