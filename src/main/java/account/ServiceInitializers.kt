package account

import app.api.client.OneApiClient
import app.datastore.datasource.PreferencesDataSourceImpl
import app.favorites.api.FavoritesApiImpl
import app.favorites.api.MiddlewareApiImpl
import app.datastore.datasource.ApplicationConfigurationDataSourceImpl
import java.net.URI
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking

/**
 * The configured middleware address. The clients keep the address they are built with and the
 * app's first muid request can come before the first configuration is stored, so until a stored
 * configuration names the address this waits for it.
 */
internal fun middlewareUrl(dataSource: AccountDataSourceImpl): String {
    val config = dataSource.remoteDataSource as? ApplicationConfigurationDataSourceImpl
        ?: return dataSource.remoteDataSource.getApplicationConfiguration().springApiUrl
    return runBlocking { config.dataStore.data.first { it.springApiUrl.isNotEmpty() }.springApiUrl }
}

/**
 * Builds the middleware client of [AccountDataSourceImpl] (OTP, muid, session, subscriptions,
 * vouchers, OSN, Starzplay token) at the configuration's middleware address (springApiUrl), with
 * the device id of [oneApiClient].
 */
class AccountServiceInitializer(
    private val dataSource: AccountDataSourceImpl,
    private val oneApiClient: OneApiClient,
) : () -> MiddlewareApiImpl {
    override fun invoke(): MiddlewareApiImpl = MiddlewareApiImpl(
        middlewareUrl(dataSource),
        { oneApiClient.userId },
        dataSource.muidStore,
    )
}

/**
 * Builds the middleware client [AccountDataSourceImpl] reads bookmarks with; same address and
 * device id as [AccountServiceInitializer].
 */
class BookmarksServiceInitializer(
    private val dataSource: AccountDataSourceImpl,
    private val oneApiClient: OneApiClient,
) : () -> MiddlewareApiImpl {
    override fun invoke(): MiddlewareApiImpl = AccountServiceInitializer(dataSource, oneApiClient)()
}

/**
 * Builds the favourites client of [AccountDataSourceImpl]. The favourites service answers beside
 * the middleware (its paths start with favorites/), so its address is the middleware address one
 * level up; the device id identifies the installation and the stored locale picks the titles.
 */
class FavoritesServiceInitializer(
    private val dataSource: AccountDataSourceImpl,
    private val oneApiClient: OneApiClient,
) : () -> FavoritesApiImpl {
    override fun invoke(): FavoritesApiImpl {
        val middlewareUrl = middlewareUrl(dataSource)
        return FavoritesApiImpl(
            URI(middlewareUrl).resolve("..").toString(),
            { oneApiClient.userId },
            (dataSource.muidStore as PreferencesDataSourceImpl).getLocaleCode(),
        )
    }
}
