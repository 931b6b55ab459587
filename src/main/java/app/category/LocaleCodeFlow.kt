/*
 * Maps each preferences value from the source flow to its locale code, one code per value in the
 * same order, and runs only while it is collected.
 */
package app.category

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import tv.accedo.elevate.domain.model.ApplicationPreferences

internal class LocaleCodeFlow(private val source: Flow<ApplicationPreferences>) : Flow<String> {
    override suspend fun collect(collector: FlowCollector<String>) {
        source.collect(object : FlowCollector<ApplicationPreferences> {
            override suspend fun emit(value: ApplicationPreferences) {
                collector.emit(value.localeCode)
            }
        })
    }

}
