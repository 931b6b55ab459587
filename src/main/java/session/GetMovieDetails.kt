package session

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Movie

/**
 * A movie with the user's progress, favourite flag and download state.
 */
interface GetMovieDetails {
    fun getMovieDetails(movieId: String): Flow<Result<Movie>>
}
