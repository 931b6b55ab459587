/*
 * Builds account test fixtures in memory. MemoryStore keeps a DataStore's value in a
 * MutableStateFlow. accountDataSource wires an AccountDataSourceImpl whose configuration points
 * springApiUrl at the StubServer. signIn runs the two-step phone sign-in through that source. Pass
 * the same StubServer to accountDataSource and then to signIn, since signIn reads the OTP from
 * that server.
 */
package account

import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.emptyPreferences
import app.api.client.OneApiClient
import app.datastore.datasource.ApplicationConfigurationDataSourceImpl
import app.datastore.datasource.PreferencesDataSourceImpl
import app.datastore.datasource.SessionPreferenceDataSourceImpl
import app.mapping.AssetMapper
import app.mapping.SearchResultMapper
import app.mapping.SendSmsResponseMapper
import app.repository.UserRepository
import helper.SessionHelper
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import login.FirebaseManagerImpl
import login.TokenStateBusImpl
import stubs.StubServer
import tv.accedo.elevate.domain.model.account.UserCredentials
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

/** A store kept in memory. */
class MemoryStore<T>(initial: T) : DataStore<T> {
    /**
     * A StateFlow hands each new collector of data the current value at once, starting from
     * initial.
     */
    override val data = MutableStateFlow(initial)
    /**
     * Runs transform on the current value, publishes the result to data and returns it; if
     * transform throws, also never runs and data keeps its old value.
     */
    override suspend fun updateData(transform: suspend (t: T) -> T): T = transform(data.value).also { data.value = it }
}

/** The account data source as the app builds it (AppComponent case 21), against the stand-in server. */
fun accountDataSource(server: StubServer, users: UserRepository): AccountDataSourceImpl {
    // The CMS configuration's springApiUrl is the server's base address plus /middleware/, so
    // account calls reach the StubServer; this one config feeds both mappers and the data source.
    val config = ApplicationConfigurationDataSourceImpl(
        Dispatchers.IO, MemoryStore(ApplicationConfiguration(springApiUrl = "${server.baseUrl}/middleware/")),
    )
    // One preferences store backs both PreferencesDataSourceImpl and the session helper's
    // SessionPreferenceDataSourceImpl, so both read and write the same data.
    val prefs: DataStore<Preferences> = MemoryStore(emptyPreferences())
    // Arguments go in the constructor's order, with a fixed app key and device id for the API
    // client.
    return AccountDataSourceImpl(
        Dispatchers.IO, SendSmsResponseMapper(), AssetMapper(config), SearchResultMapper(config),
        OneApiClient("app-key", "device-1"), config, FirebaseManagerImpl(TokenStateBusImpl()),
        PreferencesDataSourceImpl(prefs), users, SessionHelper(SessionPreferenceDataSourceImpl(prefs)),
    )
}

/** Signs in with a phone number and its OTP through [source]; returns the user. */
suspend fun signIn(server: StubServer, source: AccountDataSourceImpl): UserCredentials {
    // The !! throws if validateNumber succeeds with no body; the OTP is then looked up on the
    // server for that same to value, and getOrThrow rethrows a failure from either step.
    val to = source.validateNumber("7701234567", "+964").getOrThrow()!!.to
    return source.validateOtp(to, server.otpFor(to)!!).getOrThrow()
}
