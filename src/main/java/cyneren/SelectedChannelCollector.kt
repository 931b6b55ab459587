/*
 * Reacts to the view model's selected channel id. run wraps the id state flow in a filter that
 * drops empty strings and collects what passes with collectLatest. For each id,
 * ProgramsFetchLauncher converts the view model's range start and end to epoch milliseconds and
 * runs a ProgramsLoader for that channel, so every new non-empty selection reloads the guide's
 * programs.
 */
package cyneren

import app.util.DateTimeUtils
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import tv.accedo.elevate.feature.cyneren.ProgramListViewModel

class SelectedChannelCollector(private val viewModel: ProgramListViewModel) {
    suspend fun run() {
        class SelectedChannelFilter(
            private val source: MutableStateFlow<String>
        ) : Flow<String> {
            override suspend fun collect(collector: FlowCollector<String>) {
                // Because the source is a StateFlow, setting the same id again emits nothing and
                // starts no reload.
                source.collect(FilterEmitter(collector))
            }

            inner class FilterEmitter(private val downstream: FlowCollector<String>) :
                FlowCollector<String> {
                override suspend fun emit(value: String) {
                    // An empty id is skipped, so no load runs until a real channel id is set.
                    if (value.isNotEmpty()) {
                        downstream.emit(value)
                    }
                }
            }
        }

        val filtered = SelectedChannelFilter(viewModel.selectedChannelId)

        filtered.collectLatest(ProgramsFetchLauncher(viewModel))
    }

    class ProgramsFetchLauncher(
        private val viewModel: ProgramListViewModel
    ) : suspend (String) -> Unit {
        override suspend fun invoke(channelId: String) {
            // The range is read on each selection, so a changed range takes effect with the next
            // selected id.
            val startMillis = DateTimeUtils.toEpochMillis(viewModel.rangeStart)
            val endMillis = DateTimeUtils.toEpochMillis(viewModel.rangeEnd)

            // The loader runs as part of invoke, so collectLatest cancels it when a newer id
            // arrives and an older channel's load can't overwrite the newer one.
            ProgramsLoader(viewModel, channelId, startMillis, endMillis).run()
        }
    }
}
