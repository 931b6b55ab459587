/*
 * Reads a value from the control repository in its coroutine context, picking the configuration
 * fetch or the status block by the constructor's kind.
 */
package usecase.impl

import app.control.ApplicationConfigurationFetcher
import app.control.ApplicationStatusLambda
import app.control.ControlRepositoryImpl
import kotlinx.coroutines.withContext

class PreferencesAccessor(
    private val repository: ControlRepositoryImpl,
    private val kind: Int
) {

    // kind 0 runs the configuration fetch, any other value the status block
    suspend fun readFlow(): Any? {
        return when (kind) {
            // The fetch is given the withContext scope, so it runs within repository.scope.
            0 -> withContext(repository.scope) { ApplicationConfigurationFetcher(repository).fetch(this) }
            else -> withContext(repository.scope, ApplicationStatusLambda(repository))
        }
    }
}
