/*
 * Suspending function object that returns the session UUID, taken as the first value emitted by
 * the session source's flow.
 */
package app.datastore.datasource

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.first

internal class SessionUuidLambda(
    private val source: SessionPreferenceDataSourceImpl
) : suspend (CoroutineScope) -> String {
    override suspend operator fun invoke(scope: CoroutineScope): String = source.sessionUuidFlow.first()
}
