package session

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Channel

/**
 * The live channels of the TV guide.
 */
interface GetChannels {
    operator fun invoke(): Flow<Result<List<Channel>>>
}
