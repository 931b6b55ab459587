/*
 * Builds ControlRepositoryImpl over a DataStore-backed configuration and wraps it in
 * ApplicationConfigProvider for ApplicationObserverImpl. A collector records every value from
 * getRefreshRequests. The test runs two onStop/onStart cycles, each after changing
 * timeoutForRefreshingHomepage. The timeout must be written before onStop, so each cycle is judged
 * against the value just set. One hour gives false and zero gives true, one emission per onStart.
 */
package tv.accedo.elevate.app.autorefresh

import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.datastore.core.DataStoreFactory
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.api.client.OneApiClient
import app.config2.ConfigurationSerializer
import app.control.ControlRepositoryImpl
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
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import session.SessionPolicy
import session.SessionRepository
import session.SessionStore
import session.SessionUseCase
import usecase.impl.ApplicationConfigProvider

/** Coming back to the foreground asks for a reload only once the configured timeout has passed since the app left it. */
@RunWith(RobolectricTestRunner::class)
class ApplicationObserverImplTest {
    /**
     * This scope runs both DataStores and is cancelled after the test.
     */
    private val scope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    @After
    fun stop() = scope.cancel()

    @Test
    fun foregroundAfterTheTimeoutRequestsARefresh() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val configStore = DataStoreFactory.create(ConfigurationSerializer, scope = scope, produceFile = ControlConfigProvider(context))
        val client = OneApiClient("app-key", "device-1")
        val publishService = OneApiService(client)
        val sessionUseCase = SessionUseCase(SessionRepository(SessionStore()))
        val repository = ControlRepositoryImpl(
            context, Dispatchers.IO, client, publishService, EventPublisherImpl(context, publishService),
            ApplicationConfigurationDataSourceImpl(Dispatchers.IO, configStore),
            PreferencesDataSourceImpl(PreferenceDataStoreFactory.create(scope = scope, produceFile = PreferencesDataStoreProvider(context))),
            sessionUseCase, SessionPolicy(sessionUseCase)
        )
        val observer = ApplicationObserverImpl(ApplicationConfigProvider(repository, 0))
        // The activity is set up only to be passed to onStop and onStart as their lifecycle owner.
        val owner = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        val requests = mutableListOf<Boolean>()
        // On Dispatchers.Unconfined, the collector starts running inside launch, so it is
        // subscribed before the first onStop. Values are appended on whatever thread emits them.
        val collector = CoroutineScope(Dispatchers.Unconfined).launch { observer.getRefreshRequests().collect { requests += it } }

        // 3_600_000 ms is one hour. Coming back at once is far inside it, so this cycle must emit
        // false.
        configStore.updateData { it.copy(timeoutForRefreshingHomepage = 3_600_000L) }
        observer.onStop(owner)
        observer.onStart(owner)
        // Running the main looper idle executes any work onStart posted before the next cycle
        // starts.
        shadowOf(Looper.getMainLooper()).idle()

        configStore.updateData { it.copy(timeoutForRefreshingHomepage = 0L) }
        observer.onStop(owner)
        // A few milliseconds of sleep guarantee a non-zero gap between onStop and onStart, so the
        // elapsed time is above the 0 timeout.
        Thread.sleep(5)
        observer.onStart(owner)
        shadowOf(Looper.getMainLooper()).idle()

        // The collector is cancelled before the check, so the list cannot change while it is
        // compared.
        collector.cancel()
        // Exactly two emissions, in cycle order: no reload within the hour, then a reload once the
        // zero timeout has passed.
        assertEquals(listOf(false, true), requests)
    }
}
