/*
 * Body of the flow built by GetProgramsImpl: fetches programs for a channel and time window and
 * emits that one Result.
 */
package usecase.impl

import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Program

class GetProgramsContinuation(
    val useCase: GetProgramsImpl,
    val channelId: String,
    val startTimeMillis: Long,
    val endTimeMillis: Long
) {


    suspend fun invoke(collector: FlowCollector<Result<List<Program>>>) {
        collector.emit(useCase.contentRepository.getRecommendations(channelId, startTimeMillis, endTimeMillis))
    }


}
