package session

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Show

/**
 * A show with the user's favourite flag.
 */
interface GetShowDetailsUseCase {
    operator fun invoke(showId: String): Flow<Result<Show>>
}
