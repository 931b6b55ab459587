package app.di

import tv.accedo.elevate.app.ElevateViewModel

suspend fun ElevateViewModel.updateBookmark(position: Long, duration: Long) {
    // Float division, so a zero duration gives Infinity or NaN instead of throwing. NaN is never
    // above 0.9.
    val progress = position.toFloat() / duration
    
    // Past 90% of the duration the bookmark is saved as the full duration,
    // otherwise the actual position is saved.
    
    if (authState.value.isLoggedIn()) {
        media?.asset?.let { asset ->
            val watchProgress = when {
                // For example, 95000 of 100000 gives 0.95, so 100000 is stored.
                progress > 0.9f -> duration  // Complete
                else -> position           // Normal position save
            }
            
            watchProgressUseCase.updateWatchedProgress(asset, watchProgress, duration)
        }
    }
}
