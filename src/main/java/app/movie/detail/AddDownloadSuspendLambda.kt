package app.movie.detail

import app.availability.ConnectionState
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

        // Takes a single snapshot of the preferences, so later changes don't re-run this check.
        val networkRestriction = viewModel.preferences.preferencesFlow.first()
            .downloadOnlyOnWifi
        // This only shows the confirmation dialog and never starts a download itself.
        if (networkRestriction && viewModel.connectivityManager.state() is ConnectionState.Available) {
            val connection = viewModel.connectivityManager.state() as ConnectionState.Available
            // Ask before downloading over this connection type
            if (connection.type == 2) {
                viewModel._state.update { it.copy(isDownloadOverMobileDataDialogVisible = true) }
            }
        }
    }
}
