package session

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Program

/**
 * A channel's program for the details page: the channel, whether it is a favourite, and the
 * program (by media id, or the one on air when none is given) in the given time window.
 */
interface GetProgramDetailsUseCase {
    fun listenForProgramChanges(
        channelId: String,
        startTimeMillis: Long,
        endTimeMillis: Long,
        programId: String?
    ): Flow<Result<Triple<Channel, Boolean, Program>>>
}
