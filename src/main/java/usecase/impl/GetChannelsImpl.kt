/*
 * Wraps the home feed lookup in a cold flow, so the repository is queried again each time the
 * returned flow is collected, not when invoke runs.
 */
package usecase.impl

import app.auth.ContentRepository
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import session.GetChannels
import tv.accedo.elevate.domain.model.Channel

public class GetChannelsImpl(val contentRepository: ContentRepository) : GetChannels {
    override fun invoke(): Flow<Result<List<Channel>>> = flow { collectChannels(this@GetChannelsImpl) }
}
