package usecase.impl

import androidx.datastore.preferences.protobuf.h1_2
import app.auth.DataSource
import app.control.ApplicationConfigurationFetcher
import app.control.ApplicationStatusLambda
import app.control.ControlRepositoryImpl
import app.di.FetchApplicationConfigContinuation

class PreferencesAccessor(
    private val source: DataSource,
    private val kind: Int
) {

    // kind 0 runs the configuration fetch, any other value the status block
    fun readFlow(continuation: FetchApplicationConfigContinuation): Any? {
        val repository = source as ControlRepositoryImpl
        return when (kind) {
            0 -> h1_2.g1(continuation, repository.scope, ApplicationConfigurationFetcher(repository, null))
            else -> h1_2.g1(continuation, repository.scope, ApplicationStatusLambda(repository, null))
        }
    }
}
