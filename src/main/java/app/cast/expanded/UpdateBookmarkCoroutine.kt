/*
 * Saves the cast position as watched progress for the view model's asset, but only when the user
 * is logged in and an asset is set.
 */
package app.cast.expanded

import tv.accedo.elevate.app.ui.cast.AlsharCastExpandedViewModel

class UpdateBookmarkCoroutine(
    private val viewModel: AlsharCastExpandedViewModel
) {
    suspend fun updateBookmark() {
        val state = viewModel.castState.value
        // This is the fraction of playback done; for example, 95 of 100 gives 0.95, which exceeds
        // 0.9, so the total duration is saved.
        val progressPercentage =
            state.currentDuration.toFloat() / state.totalDuration
        val isLoggedIn = viewModel.authStateFlow.value.isLoggedIn()
        if (isLoggedIn) {
            viewModel.asset?.let {
                // Nearly finished playback is stored as fully watched
                val lastWatchedPosition = if (progressPercentage > 0.9f) {
                    state.totalDuration
                } else {
                    state.currentDuration
                }
                viewModel.repository.updateWatchedProgress(it , lastWatchedPosition, state.totalDuration)
            }
        }
    }
}
