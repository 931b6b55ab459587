/*
 * Exposes a channel's programs in a time window as a cold, single-value flow.
 */
package usecase.impl

import app.auth.ContentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import session.GetProgramsUseCase
import tv.accedo.elevate.domain.model.Program

class GetProgramsImpl(
    val contentRepository: ContentRepository
) : GetProgramsUseCase {
    /**
     * Every collection runs a fresh fetch; failures come as a failed Result, not a thrown
     * exception.
     */
    override fun invoke(channelId: String, startTimeMillis: Long, endTimeMillis: Long): Flow<Result<List<Program>>> =
        flow { GetProgramsContinuation(this@GetProgramsImpl, channelId, startTimeMillis, endTimeMillis).invoke(this) }
}
