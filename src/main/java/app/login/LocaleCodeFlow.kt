/*
 * Maps a Flow of ApplicationPreferences to a Flow of their locale codes by wrapping the downstream
 * collector, so each upstream emission becomes exactly one emitted string.
 */
package app.login

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.ApplicationPreferences

internal class LocaleCodeFlow(
    private val source: Flow<ApplicationPreferences>,
) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(LocaleCodeCollector(collector))
    }

    /**
     * Created anew per collect call, so each collector starts its own collection of source.
     */
    private class LocaleCodeCollector(
        private val downstream: FlowCollector<String>,
    ) : FlowCollector<ApplicationPreferences> {
        override suspend fun emit(value: ApplicationPreferences) {
            downstream.emit(value.localeCode)
        }
    }
}
