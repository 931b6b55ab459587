/*
 * Collector that passes just the locale code of each received preferences value on to a downstream
 * string collector, in arrival order.
 */
package app.player

import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.ApplicationPreferences

class LocaleCodeCollector(private val downstream: FlowCollector<String>) : FlowCollector<ApplicationPreferences> {

    override suspend fun emit(value: ApplicationPreferences) {
        value.localeCode.let { downstream.emit(it) }
    }
}
