package account

import app.api.client.OneApiClient
import app.datastore.datasource.PreferencesDataSourceImpl
import app.favorites.api.FavoritesApiImpl
import app.favorites.api.MiddlewareApiImpl
import java.net.URI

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
        dataSource.remoteDataSource.getApplicationConfiguration().springApiUrl,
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
        val middlewareUrl = dataSource.remoteDataSource.getApplicationConfiguration().springApiUrl
        return FavoritesApiImpl(
            URI(middlewareUrl).resolve("..").toString(),
            { oneApiClient.userId },
            (dataSource.muidStore as PreferencesDataSourceImpl).getLocaleCode(),
        )
    }
}
