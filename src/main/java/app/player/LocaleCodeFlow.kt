/*
 * Flow of locale codes: each collect call collects the upstream preferences flow anew, wrapping
 * the caller's collector in a LocaleCodeCollector.
 */
package app.player

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.ApplicationPreferences

class LocaleCodeFlow(private val upstream : Flow<ApplicationPreferences>) : Flow<String> {

    override suspend fun collect(collector: FlowCollector<String>) {
        upstream.collect(LocaleCodeCollector(collector))
    }
}
