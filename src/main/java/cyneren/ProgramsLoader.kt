/*
 * Loads one channel's programs for a time range into the guide state. run first records the
 * channel's position in the channel list, which is -1 when the id is not found, and clears the
 * program list. It then collects the program use case's results through ProgramsEmitter. On
 * success the emitter stores the programs and the index of the one to start from; on failure it
 * only sets the error flag.
 */
package cyneren

import app.util.DateTimeUtils
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Program
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel
import usecase.impl.GetProgramsImpl

class ProgramsLoader(
    private val viewModel: ProgramListViewModel,
    private val channelId: String,
    private val startMillis: Long,
    private val endMillis: Long
) {
    suspend fun run() {
        with(viewModel.mutableGuideState) {
            val selectedIndex = value.channels.indexOfFirst { channel ->
                channel.id == channelId
            }

            // Clearing programs before the request means the previous channel's programs are not
            // shown while the new ones load.
            update {
                it.copy(selectedChannelIndex = selectedIndex, programs = emptyList())
            }
        }

        (viewModel.channelRepository as GetProgramsImpl)(
            channelId,
            startMillis,
            endMillis
        ).collect(ProgramsEmitter(viewModel))
    }

    class ProgramsEmitter(
        private val viewModel: ProgramListViewModel
    ) : FlowCollector<Result<List<Program>>> {
        override suspend fun emit(value: Result<List<Program>>) {
            val error = value.exceptionOrNull()

            with(viewModel.mutableGuideState) {
                if (error == null) {
                    val programs = value.getOrThrow()
                    // startIndex is -1 when no program covers the reference time.
                    val startIndex = programs.indexOfFirst { program ->

                        // Today means now; another day means its local midnight, as the date picker
                        // takes it.
                        val millis = if (viewModel.selectedDate.value == viewModel.currentDate.toLocalDate()) {
                            DateTimeUtils.currentTimeMillis()
                        } else {
                            DateTimeUtils.toEpochMillis(viewModel.selectedDate.value.atStartOfDay())
                        }

                        // The start is inclusive and the end exclusive: a program from 1000 to
                        // 2000 matches at 1000 but not at 2000, so back-to-back programs never
                        // both match.
                        millis >= program.startTime && millis < program.endTime
                    }

                    update {
                        it.copy(isError = false, programs = programs, startingProgramIndex = startIndex)
                    }
                } else {
                    // programs and startingProgramIndex keep the values they had.
                    update { it.copy(isError = true) }
                }
            }
        }
    }
}
