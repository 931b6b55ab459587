/*
 * Creates a JumpTv API client from the endpoint URL and app key in the application configuration,
 * which is read on each invoke rather than at construction.
 */
package app.brightcove.datasource

import jump.api.JumpTvApiImpl
import app.datastore.datasource.ApplicationConfigurationDataSourceImpl

class JumpTvConfigProvider(private val dataSource: ContentDataSourceImpl) : () -> JumpTvApiImpl {
    override fun invoke(): JumpTvApiImpl {
        // authProvider must be an ApplicationConfigurationDataSourceImpl here, or the cast throws.
        val endpointUrl = (dataSource.authProvider as ApplicationConfigurationDataSourceImpl).getApplicationConfiguration().jumpTvEndpointUrl
        val appKey = (dataSource.authProvider as ApplicationConfigurationDataSourceImpl).getApplicationConfiguration().jumpTvAppKey
        return JumpTvApiImpl(endpointUrl, appKey)
    }
}
