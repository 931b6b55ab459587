package usecase.impl

import app.auth.ContentRepository
import kotlinx.coroutines.flow.flow

class ProgramDetailsCollector(
    private val contentRepository: ContentRepository
) {
    operator fun invoke(
        channelId: String,
    ) = flow {
        // Each collection of the flow fetches the channel list and emits the channel with this id
        // once (a failure when the list fails or has no such channel).
        emit(contentRepository.getHomeFeed().mapCatching { channels -> channels.first { it.id == channelId } })
    }
}
