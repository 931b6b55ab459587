/*
 * Corruption handler that drops unreadable configuration data and uses
 * ApplicationConfiguration.EMPTY, ignoring the exception.
 */
package config

import androidx.datastore.core.CorruptionException
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

object EmptyConfigFactory : (CorruptionException) -> ApplicationConfiguration {
    override fun invoke(exception: CorruptionException): ApplicationConfiguration = ApplicationConfiguration.EMPTY
}
