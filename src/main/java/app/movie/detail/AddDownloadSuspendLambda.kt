package app.movie.detail

import app.availability.AvailabilityState
import app.availability.AvailabilityType
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Movie

class AddDownloadSuspendLambda(
    private val movie: Movie,
    private val viewModel: MovieDetailsViewModel,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Movies without media never reach the network check.
        if (movie.media.isEmpty()) return
        // Queued at once; the engine holds it while on mobile data when Wi-Fi only is set.
        viewModel.addDownload(movie)

        // Takes a single snapshot of the preferences, so later changes don't re-run this check.
        val networkRestriction = viewModel.preferences.downloadOnlyOnWifiFlow.first()
        // The dialog offers to let held downloads go on over mobile data.
        if (networkRestriction && viewModel.connectivityManager.currentState is AvailabilityState.Available) {
            val connection = viewModel.connectivityManager.currentState as AvailabilityState.Available
            // Ask before downloading over this connection type
            if (connection.type == AvailabilityType.CELLULAR) {
                viewModel._state.update { it.copy(isDownloadOverMobileDataDialogVisible = true) }
            }
        }
    }
}
