/*
 * Emits exactly one Result: the channel's program in the window that matches a media id, or the
 * one on air.
 */
package usecase.impl

import app.util.DateTimeUtils
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.Program

class ProgramDetailsContinuation(
    val useCase: GetProgramDetailsImpl,
    val channelId: String,
    val startTimeMillis: Long,
    val endTimeMillis: Long,
    val mediaId: String?
) {


    suspend fun invoke(collector: FlowCollector<Result<Program>>) {
        val result =
            useCase.contentRepository.getRecommendations(channelId, startTimeMillis, endTimeMillis).mapCatching { programs ->
                if (mediaId.isNullOrEmpty()) {
                    // Get currently playing program
                    programs.first { program ->
                        val now = DateTimeUtils.currentTimeMillis()
                        // Inclusive bounds: start 1000, end 2000 matches at now 2000; where two
                        // programs touch, the earlier listed wins.
                        program.startTime <= now && now <= program.endTime
                    }
                } else {
                    // No match makes first throw, which mapCatching turns into a failed Result.
                    programs.first { it.mediaId == mediaId }
                }
            }
        collector.emit(result)
    }


}
