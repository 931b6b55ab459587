/*
 * Emits the home feed Result from the impl's content repository as the flow's only value.
 */
package usecase.impl

import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Channel

internal suspend fun FlowCollector<Result<List<Channel>>>.collectChannels(impl: GetChannelsImpl) {
    emit(impl.contentRepository.getHomeFeed())
}
