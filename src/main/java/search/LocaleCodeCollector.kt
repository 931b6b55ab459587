/*
 * Adapts a String collector to accept ApplicationPreferences, forwarding each value's locale code
 * downstream in order.
 */
package search

import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.ApplicationPreferences

internal class LocaleCodeCollector(
    private val collector: FlowCollector<String>,
) : FlowCollector<ApplicationPreferences> {

    override suspend fun emit(value: ApplicationPreferences) {
        collector.emit(value.localeCode)
    }
}
