/*
 * Writes an application configuration into a DataStore, pointing the playback, image and
 * recommendation endpoints at a stub server. It then builds the configuration source, preferences,
 * account, local store and content data source, and combines them in ContentRepository. `config`
 * is handed to the data source, both mappers and the repository, so all of them read the same
 * endpoints. storeScope runs the DataStores and the repository's own work. The test checks
 * playlist paging, a show's seasons and genre filtering.
 */
package repository

import androidx.datastore.core.DataStoreFactory
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.brightcove.datasource.ContentDataSourceImpl
import app.config2.ConfigurationSerializer
import app.datastore.datasource.ApplicationConfigurationDataSourceImpl
import app.datastore.datasource.PreferencesDataSourceImpl
import account.accountDataSource
import assets.AssetToDomainMapper
import config.ControlConfigProvider
import config.PreferencesDataStoreProvider
import data.mapper.ResultMapper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StubServer
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.data.local.datasource.LocalUserAuthDataSourceImpl
import tv.accedo.elevate.data.local.di.LocalModule_Companion_ProvideLocalAssetDaoFactory
import tv.accedo.elevate.data.local.di.LocalModule_Companion_ProvideLocalDatabaseFactory
import tv.accedo.elevate.data.local.mapper.LocalAssetMapper
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

/** Playlist pages, a show with its seasons and a genre's movies from the stand-in services, through the content repository. */
@RunWith(RobolectricTestRunner::class)
class ContentRepositoryTest {
    private val server = StubServer.start()
    /**
     * With a SupervisorJob, one failing child does not cancel the scope's other children. The
     * whole scope is cancelled after each test.
     */
    private val storeScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @After
    fun stop() {
        // The scope is cancelled before the server stops, so the stores' and the repository's
        // background work ends first.
        storeScope.cancel()
        server.stop()
    }

    @Test
    fun playlistPagesFollowOnAndTheShortPageIsTheLast() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        // The DataStore file comes from ControlConfigProvider, and ConfigurationSerializer reads
        // and writes ApplicationConfiguration.
        val configStore = DataStoreFactory.create(ConfigurationSerializer, scope = storeScope, produceFile = ControlConfigProvider(context))
        // updateData suspends until the value is written, so every reader built below sees these
        // endpoints.
        configStore.updateData {
            // A new ApplicationConfiguration replaces the whole stored one, and every field not
            // set here keeps its constructor default.
            ApplicationConfiguration(
                ovpEndpoint = "${server.baseUrl}/playback/v1/accounts",
                brightcoveAccountId = "6000000000001",
                brightcovePolicyKey = "stub-policy-key",
                imageResizerServiceUrl = "${server.baseUrl}/images/",
                jumpTvEndpointUrl = "${server.baseUrl}/recommend",
                jumpTvAppKey = "stub-jump-key",
            )
        }
        val config = ApplicationConfigurationDataSourceImpl(Dispatchers.IO, configStore)
        val preferences = PreferencesDataSourceImpl(PreferenceDataStoreFactory.create(scope = storeScope, produceFile = PreferencesDataStoreProvider(context)))
        val users = LocalUserAuthDataSourceImpl(context)
        val account = accountDataSource(server, users)
        val db = LocalModule_Companion_ProvideLocalDatabaseFactory.provideLocalDatabase(context)
        val local = LocalDataSourceImpl(LocalModule_Companion_ProvideLocalAssetDaoFactory.provideLocalAssetDao(db), LocalAssetMapper())
        val dataSource = ContentDataSourceImpl(Dispatchers.IO, preferences, account, config, AssetToDomainMapper(config), ResultMapper(config))
        val repository = ContentRepository(storeScope, Dispatchers.IO, account, users, local, dataSource, config)

        // The second argument is a page index, not an offset. Page 0 of size 4 covers items 0 to
        // 3.
        val first = repository.fetchAssetPage("pl-movies", 0, 4).getOrThrow()
        assertEquals(listOf("m-desert-road", "m-last-signal", "m-river-song", "m-laugh-track"), first.items.map { it.id })
        // A full first page (4 of 4) reports more.
        assertEquals(true, first.hasMore)
        assertEquals("The Desert Road", (first.items[0] as Movie).title)
        // The premium flag is mapped for each item.
        assertEquals(true, first.items[1].isPremiumContent)
        // Page 1 of size 4 starts at offset 4. The playlist ends after two more items, so 2 of 4
        // come back and hasMore is false, for six items in all.
        val second = repository.fetchAssetPage("pl-movies", 1, 4).getOrThrow()
        assertEquals(listOf("m-night-market", "m-star-field"), second.items.map { it.id })
        assertEquals(false, second.hasMore)

        val show = repository.fetchShow("s-old-city").getOrThrow()
        // Seasons come back in order 1 and 2, and seasonCount matches their number.
        assertEquals(listOf(1, 2), show.seasons.map { it.seasonNumber })
        assertEquals(2, show.seasonCount)

        // A category is searched by its genre; only its movies are kept, a page from the offset asked.
        val drama = repository.getMoviesByCategory("Drama", 0).getOrThrow()
        assertEquals(true, drama.items.size == 2 && drama.items.all { it is Movie })
        // The returned offset is the next one to ask for: starting at 0 with 2 movies kept gives
        // 2.
        assertEquals(2 to false, drama.offset to drama.hasMore)
        // Asking from that offset gives an empty page, not a failure.
        assertEquals(true, repository.getMoviesByCategory("Drama", drama.offset).getOrThrow().items.isEmpty())
    }
}
