/*
 * Turns a flow of ApplicationConfiguration into a flow of each configuration's locale list.
 * Collecting it collects the upstream with a wrapping collector, so each emitted configuration
 * yields exactly one list, in the same order, and upstream completion or errors reach the caller
 * unchanged.
 */
package app.profile

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.LocaleData

internal class LocaleListFlow(
    private val upstream: Flow<ApplicationConfiguration>
) : Flow<List<LocaleData>> {
    override suspend fun collect(collector: FlowCollector<List<LocaleData>>) {
        upstream.collect(LocaleListCollector(collector))
    }

    class LocaleListCollector(
        private val collector: FlowCollector<List<LocaleData>>
    ) : FlowCollector<ApplicationConfiguration> {
        override suspend fun emit(value: ApplicationConfiguration) {
            // Emits the locales of each configuration without checking for repeats, so identical
            // configurations produce identical lists.
            collector.emit(value.locales)
        }
    }
}
