package usecase.impl

import app.auth.ContentRepository
import kotlinx.coroutines.flow.flow

class ProgramDetailsCollector(
    private val contentRepository: ContentRepository
) {
    operator fun invoke(
        programId: String,
    ) = flow {
        // Each collection of the flow fetches and emits the watchlist for programId once.
        emit(contentRepository.getWatchlist(programId))
    }
}
