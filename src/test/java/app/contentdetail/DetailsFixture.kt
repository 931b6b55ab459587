package app.contentdetail

import account.accountDataSource
import android.net.ConnectivityManager
import android.os.Looper
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.brightcove.datasource.ContentDataSourceImpl
import app.config2.ConfigurationSerializer
import app.datastore.datasource.ApplicationConfigurationDataSourceImpl
import app.datastore.datasource.PreferencesDataSourceImpl
import app.download.DownloadRepositoryHolder
import app.flow.FlowHolder
import assets.AssetToDomainMapper
import config.ControlConfigProvider
import config.PreferencesDataStoreProvider
import connectivity.ConnectivityManagerImpl
import data.mapper.ResultMapper
import data.repository.FavoriteRepositoryImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.runBlocking
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import repository.ContentRepository
import stubs.StubServer
import tv.accedo.elevate.data.local.datasource.LocalAnalyticsDataSourceHelperImpl
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.data.local.datasource.LocalUserAuthDataSourceImpl
import tv.accedo.elevate.data.local.di.LocalModule_Companion_ProvideLocalAssetDaoFactory
import tv.accedo.elevate.data.local.di.LocalModule_Companion_ProvideLocalDatabaseFactory
import tv.accedo.elevate.data.local.mapper.LocalAssetMapper
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

/** The repositories the details view models are built on, as AppComponent builds them, against the stand-in server. */
class DetailsFixture(val server: StubServer, val scope: CoroutineScope = CoroutineScope(Dispatchers.IO + SupervisorJob())) {
    val context = RuntimeEnvironment.getApplication()
    /**
     * The file comes from ControlConfigProvider, so it is the file the app's own configuration
     * store uses.
     */
    val configStore = DataStoreFactory.create(ConfigurationSerializer, scope = scope, produceFile = ControlConfigProvider(context))
    val config = ApplicationConfigurationDataSourceImpl(Dispatchers.IO, configStore)
    val preferences = PreferencesDataSourceImpl(PreferenceDataStoreFactory.create(scope = scope, produceFile = PreferencesDataStoreProvider(context)))
    val users = LocalUserAuthDataSourceImpl(context)
    val account = accountDataSource(server, users)
    private val db = LocalModule_Companion_ProvideLocalDatabaseFactory.provideLocalDatabase(context)
    val local = LocalDataSourceImpl(LocalModule_Companion_ProvideLocalAssetDaoFactory.provideLocalAssetDao(db), LocalAssetMapper())
    /**
     * Has no initializer; it is assigned at the end of init, after the configuration has been
     * written.
     */
    val content: ContentRepository
    val favorites = FavoriteRepositoryImpl(local, users, account)
    /**
     * The !! fails at construction if the Robolectric context returns no ConnectivityManager.
     */
    val connectivity = ConnectivityManagerImpl(context.getSystemService(ConnectivityManager::class.java)!!)
    val downloads = DownloadRepositoryHolder(FlowHolder(context, connectivity))
    val analytics = LocalAnalyticsDataSourceHelperImpl(context)

    init {
        runBlocking {
            configStore.updateData {
                ApplicationConfiguration(
                    ovpEndpoint = "${server.baseUrl}/playback/v1/accounts",
                    brightcoveAccountId = "6000000000001",
                    brightcovePolicyKey = "stub-policy-key",
                    imageResizerServiceUrl = "${server.baseUrl}/images/",
                    jumpTvEndpointUrl = "${server.baseUrl}/recommend",
                    jumpTvAppKey = "stub-jump-key",
                    epgUrl = "${server.baseUrl}/epg/",
                )
            }
        }
        // The mappers and the data source read the same config source that was just filled.
        val dataSource = ContentDataSourceImpl(Dispatchers.IO, preferences, account, config, AssetToDomainMapper(config), ResultMapper(config))
        content = ContentRepository(scope, Dispatchers.IO, account, users, local, dataSource, config)
    }
}

/** Runs the main looper until [done] holds (view models collect on the main thread), at most five seconds. */
fun awaitMain(done: () -> Boolean) {
    // The deadline is five seconds from the call.
    val end = System.currentTimeMillis() + 5_000
    // Each round checks done first, idles the main looper so posted collections run, then sleeps
    // 20 ms so work on IO threads can advance.
    while (!done() && System.currentTimeMillis() < end) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
    // One last idle runs anything posted after the final check. The function returns without
    // failing when time runs out, and the caller's assertions report it.
    shadowOf(Looper.getMainLooper()).idle()
}
