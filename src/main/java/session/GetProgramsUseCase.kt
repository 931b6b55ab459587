package session

import kotlinx.coroutines.flow.Flow
import tv.accedo.elevate.domain.model.Program

/**
 * The programmes of a channel between two times (epoch millis).
 */
interface GetProgramsUseCase {
    operator fun invoke(channelId: String, startTimeMillis: Long, endTimeMillis: Long): Flow<Result<List<Program>>>
}
