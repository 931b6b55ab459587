/*
 * Builds a live view of one movie by merging a single fetch of its details with the user's watched
 * progress, favorite flag and download state. The combined flow emits again whenever any of the
 * three live sources changes, reusing the one fetch result, and drops emissions equal to the
 * previous one.
 */
package usecase.impl

import app.auth.ContentRepository
import app.download.DownloadRepositoryHolder
import app.download.MovieFlow
import data.repository.FavoriteRepositoryImpl
import data.repository.WatchedMovieFlatMap
import data.repository.WatchedMovieIdsFlow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.download.DownloadState
import session.GetMovieDetails

class GetMovieDetailsImpl(
    private val session: FavoriteRepositoryImpl,
    private val contentRepository: ContentRepository,
    private val downloadRepository: DownloadRepositoryHolder,
) : GetMovieDetails {
    override fun getMovieDetails(movieId: String): Flow<Result<Movie>> {
        return combine(
                flow {
                    emit(contentRepository.fetchMovie(movieId))
                },
                WatchedMovieIdsFlow(session.localUserAuthDataSource.userCredentialsFlow)
                    .transformLatest(WatchedMovieFlatMap(session, movieId)),
                session.observeFavorite(movieId),
                MovieFlow(downloadRepository.repository.stateFlow, movieId = movieId),
                transform = { result, watchedMovie, isFavorite, downloadItem ->
                    result.runCatching {
                        // A failed fetch is rethrown here and caught by runCatching, so that
                        // failure is what gets emitted. Missing watch or download data fall back
                        // to position zero, the fetched duration, Idle state, zero bytes, zero
                        // progress and an empty path.
                        getOrThrow().copy(
                            watchedPosition = watchedMovie?.watchedPosition ?: 0L,
                            duration = watchedMovie?.duration ?: getOrThrow().duration,
                            isFavorite = isFavorite,
                            state = downloadItem?.state ?: DownloadState.Idle,
                            downloadBytes = downloadItem?.downloadBytes ?: 0,
                            downloadProgress = downloadItem?.progress ?: 0f,
                            downloadPath = downloadItem?.downloadPath ?: "",
                        )
                    }
                }
            ).distinctUntilChanged()
    }
}
