/*
 * Loads the channel list into the view model's guide state. run sets the loading flag, calls the
 * channel use case and collects each result through ChannelsEmitter. A success replaces the
 * channels, clears both flags, resets the scrolling date to the current date and selects the first
 * channel. A failure clears loading and sets the error flag, keeping whatever channels the state
 * already held.
 */
package cyneren

import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.update
import tv.accedo.elevate.domain.model.Channel
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel
import usecase.impl.GetChannelsImpl

class ChannelsCollector(private val viewModel: ProgramListViewModel) {
    suspend fun run() {
        viewModel.mutableGuideState.update {
            it.copy(isLoading = true)
        }

        (viewModel.repository as GetChannelsImpl).invoke()
            .collect(ChannelsEmitter(viewModel))
    }

    class ChannelsEmitter(private val viewModel: ProgramListViewModel) :
        FlowCollector<Result<List<Channel>>> {
        override suspend fun emit(value: Result<List<Channel>>) {
            val error = value.exceptionOrNull()

            with(viewModel.mutableGuideState) {
                if (error == null) {
                    val channels = value.getOrThrow()

                    update {
                        it.copy(
                            isLoading = false,
                            isError = false,
                            channels = channels,
                            scrollingDate = viewModel.currentDate.toLocalDate()
                        )
                    }
                    // Called only after the state holds the new list, and index 0 is passed even
                    // when that list is empty.
                    viewModel.selectChannel(0)
                } else {
                    update { it.copy(isLoading = false, isError = true) }
                }
            }
        }
    }
}
