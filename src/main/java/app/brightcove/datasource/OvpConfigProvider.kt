/*
 * Creates a Brightcove API client on each invoke, taking endpoint, account id and policy key from
 * the application configuration and the language code from stored preferences.
 */
package app.brightcove.datasource

import brightcove.BrightcoveApiImpl
import app.datastore.datasource.ApplicationConfigurationDataSourceImpl
import app.datastore.datasource.PreferencesDataSourceImpl

class OvpConfigProvider(private val dataSource: ContentDataSourceImpl) : () -> BrightcoveApiImpl {
    override fun invoke(): BrightcoveApiImpl {
        // Each of these three casts needs authProvider to be an
        // ApplicationConfigurationDataSourceImpl, or it throws.
        val ovpUrl = (dataSource.authProvider as ApplicationConfigurationDataSourceImpl).getApplicationConfiguration().ovpEndpoint
        val accountId = (dataSource.authProvider as ApplicationConfigurationDataSourceImpl).getApplicationConfiguration().brightcoveAccountId
        val policyKey = (dataSource.authProvider as ApplicationConfigurationDataSourceImpl).getApplicationConfiguration().brightcovePolicyKey
        // sessionStore must be a PreferencesDataSourceImpl; its locale code becomes the client's
        // language code.
        val languageCode = (dataSource.sessionStore as PreferencesDataSourceImpl).getLocaleCode()

        return BrightcoveApiImpl(ovpUrl, accountId, policyKey, languageCode)
    }
}
