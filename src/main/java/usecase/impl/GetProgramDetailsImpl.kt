package usecase.impl

import app.auth.ContentRepository
import data.repository.FavoriteRepositoryImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flow
import session.GetProgramDetailsUseCase
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.domain.model.Program

class GetProgramDetailsImpl(
    val showRepository: FavoriteRepositoryImpl,
    val contentRepository: ContentRepository
) : GetProgramDetailsUseCase {

    /**
     * The channel (marked favourite or not, as it changes), whether it is a favourite, and the
     * program: the one with [programId] as media id, or the one on air when [programId] is empty.
     * Either fetch failing makes the result a failure.
     */
    override fun listenForProgramChanges(
        channelId: String,
        startTimeMillis: Long,
        endTimeMillis: Long,
        programId: String?
    ): Flow<Result<Triple<Channel, Boolean, Program>>> =
        combine(
            ProgramDetailsCollector(contentRepository)(channelId),
            showRepository.observeFavorite(channelId),
            flow { ProgramDetailsContinuation(this@GetProgramDetailsImpl, channelId, startTimeMillis, endTimeMillis, programId).invoke(this) }
        ) { channel, isFavorite, program ->
            runCatching { Triple(channel.getOrThrow().copy(isFavorite = isFavorite), isFavorite, program.getOrThrow()) }
        }
}
