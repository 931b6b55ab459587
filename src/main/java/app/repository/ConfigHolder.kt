package app.repository

import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

/**
 * Gives the stored application configuration to those who read service addresses and keys from it.
 */
interface ConfigHolder {
    fun getApplicationConfiguration(): ApplicationConfiguration
}
