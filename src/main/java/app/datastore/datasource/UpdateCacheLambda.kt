/*
 * Suspending update transform that ignores the current configuration and returns the captured one.
 * The stored configuration is therefore replaced as a whole rather than merged.
 */
package app.datastore.datasource

import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

internal class UpdateCacheLambda(
    private val configuration: ApplicationConfiguration
) : suspend (ApplicationConfiguration) -> ApplicationConfiguration {
    override suspend operator fun invoke(current: ApplicationConfiguration): ApplicationConfiguration =
        configuration
}
