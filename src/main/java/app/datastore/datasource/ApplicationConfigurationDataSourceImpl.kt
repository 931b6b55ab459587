/*
 * Exposes the persisted application configuration in two ways, both reading the same DataStore
 * data. One is an eagerly shared StateFlow for observers. The other is a blocking one-shot read
 * that fulfils the ConfigHolder contract.
 */
package app.datastore.datasource

import androidx.datastore.core.DataStore
import app.repository.ConfigHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.runBlocking
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

class ApplicationConfigurationDataSourceImpl(
    dispatcher: CoroutineDispatcher,
    appConfigDataStore: DataStore<ApplicationConfiguration>,
) : ConfigHolder {

    val dataStore = appConfigDataStore

    /**
     * Collection starts at construction in its own supervised scope on the given dispatcher. Until
     * the first stored value arrives, readers see ApplicationConfiguration.EMPTY.
     */
    val configFlow: StateFlow<ApplicationConfiguration> =
        appConfigDataStore.data
            .stateIn(
                CoroutineScope(dispatcher + SupervisorJob()),
                SharingStarted.Eagerly,
                ApplicationConfiguration.EMPTY
            )

    // Blocks the caller until the first stored configuration is read
    override fun getApplicationConfiguration() = runBlocking {
        dataStore.data.first()
    }
}
