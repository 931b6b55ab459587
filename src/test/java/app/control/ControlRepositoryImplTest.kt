package app.control

import androidx.datastore.core.DataStoreFactory
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.api.client.OneApiClient
import app.config2.ConfigurationSerializer
import app.datastore.datasource.ApplicationConfigurationDataSourceImpl
import app.datastore.datasource.PreferencesDataSourceImpl
import cmsclient.OneApiService
import config.ControlConfigProvider
import config.PreferencesDataStoreProvider
import events.EventPublisherImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import session.SessionPolicy
import session.SessionRepository
import session.SessionStore
import session.SessionUseCase
import stubs.StubServer
import tv.accedo.elevate.domain.model.Directionality
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.cms.ApplicationStatus
import tv.accedo.elevate.domain.model.cms.Page
import usecase.impl.ApplicationConfigProvider
import usecase.impl.PreferencesAccessor

/** Start-up configuration and application status from the stand-in CMS, wired as the app graph wires them. */
@RunWith(RobolectricTestRunner::class)
class ControlRepositoryImplTest {
    private val server = StubServer.start()
    /**
     * Both DataStores run in this scope, and stop cancels it.
     */
    private val storeScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @After
    fun stop() {
        storeScope.cancel()
        server.stop()
        // Clears the property so later tests in the same JVM do not see this server's URL.
        System.clearProperty("cms.baseUrl")
    }

    @Test
    fun configurationIsBuiltFromTheCmsEntriesAndStoredAndStatusFollowsTheServer() = runBlocking {
        // Set first, before the client, services and repository below are created.
        System.setProperty("cms.baseUrl", server.cmsBaseUrl)
        val context = RuntimeEnvironment.getApplication()
        val client = OneApiClient("app-key", "device-1")
        val publishService = OneApiService(client)
        val configStore = DataStoreFactory.create(ConfigurationSerializer, scope = storeScope, produceFile = ControlConfigProvider(context))
        val preferences = PreferencesDataSourceImpl(PreferenceDataStoreFactory.create(scope = storeScope, produceFile = PreferencesDataStoreProvider(context)))
        val sessionUseCase = SessionUseCase(SessionRepository(SessionStore()))
        val repository = ControlRepositoryImpl(
            context, Dispatchers.IO, client, publishService, EventPublisherImpl(context, publishService),
            ApplicationConfigurationDataSourceImpl(Dispatchers.IO, configStore), preferences,
            sessionUseCase, SessionPolicy(sessionUseCase)
        )

        // readFlow's result is cast, so it must be an ApplicationConfiguration when read with 0.
        val config = PreferencesAccessor(repository, 0).readFlow() as ApplicationConfiguration
        assertEquals("elevate-stub", config.applicationId)
        assertTrue(config.ovpEndpoint.endsWith("/playback/v1/accounts"))
        assertEquals("6000000000001", config.brightcoveAccountId)
        assertEquals("stub-jump-key", config.jumpTvAppKey)
        assertEquals(30_000, config.loginTimeoutMillis)
        // This value is a Long, while loginTimeoutMillis above compares as an Int.
        assertEquals(30_000L, config.timeoutForRefreshingHomepage)
        assertEquals(listOf("en", "ar"), config.locales.map { it.code })
        assertEquals(Directionality.LTR, config.localization.layoutDirection)
        assertEquals("page-terms", config.specialPagesEntries.termsAndConditionsPage)
        assertEquals("movie/{assetId}?autoPlay={autoPlay}", config.routes.first().route)
        // The menu's home entry carries the entitled page; the others don't.
        val home = config.menu.first().page
        assertEquals(Page.Template.MODULAR, home.template)
        // Six containers on the home entry's entitled page.
        assertEquals(6, home.entitledPage!!.containerList.size)
        assertEquals(null, config.menu[1].page.entitledPage)
        // After the configuration loads, the stored locale code is "en", the first of the two
        // locales.
        assertEquals("en", preferences.localeCodeFlow.first())
        // The provider must return the same configuration, compared by equality.
        assertEquals(config, ApplicationConfigProvider(repository, 0).getApplicationConfiguration())

        assertEquals(ApplicationStatus.ACTIVE, PreferencesAccessor(repository, 1).readFlow())
        // The next read, through a new accessor, must show the server's changed status.
        server.setStatus("MAINTENANCE", "back soon")
        assertEquals(ApplicationStatus.MAINTENANCE, PreferencesAccessor(repository, 1).readFlow())
    }
}
