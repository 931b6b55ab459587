/*
 * Combines the given container flows into one flow. Whenever any one changes, it emits the latest
 * state of each as a list, in argument order.
 */
package app.ui.container

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.combine

class FlowFlattener(private vararg val flows: Flow<ContainerViewState>) :
    Flow<List<ContainerViewState>> {

    override suspend fun collect(collector: FlowCollector<List<ContainerViewState>>) {
        combine(*flows) { values: Array<ContainerViewState> ->
            values.toList()
        }.collect(collector)
    }
}
