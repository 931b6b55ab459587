package usecase.impl

import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result<*>>.collectChannels(impl: GetChannelsImpl) {
    // Emits the home feed once; emit suspends until the downstream collector takes it.
    emit(impl.contentRepository.getHomeFeed())
}
