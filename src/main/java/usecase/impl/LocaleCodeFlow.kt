/*
 * Turns a stream of application preferences into a stream of their locale codes. Each collect
 * collects the upstream afresh through a wrapper collector, which emits one localeCode downstream
 * for every preferences value.
 */
package usecase.impl

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.ApplicationPreferences

class LocaleCodeFlow(
    private val upstream: Flow<ApplicationPreferences>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(LocaleCodeCollector(collector))
    }

    private class LocaleCodeCollector(
        private val downstream: FlowCollector<String>,
    ) : FlowCollector<ApplicationPreferences> {
        override suspend fun emit(value: ApplicationPreferences) {
            downstream.emit(value.localeCode)
        }
    }
}
