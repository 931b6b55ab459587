/*
 * Maps a flow of application preferences to a flow of their locale codes.
 */
package search

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.ApplicationPreferences

internal class LocaleCodeFlow(
    private val flow: Flow<ApplicationPreferences>,
) : Flow<String> {

    /**
     * Each collect call starts a fresh collection of the upstream flow, and every preferences
     * emission yields one locale code, repeats included.
     */
    override suspend fun collect(collector: FlowCollector<String>) {
        flow.collect(
            LocaleCodeCollector(collector)
        )
    }
}
