package usecase.impl

import app.control.ControlRepositoryImpl
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

/**
 * The stored configuration for view models and services: read at once, or as a flow through
 * [repository]'s configuration. [kind] tells the two uses apart where the graph builds it (0 for a
 * read, 1 for the flow); both uses are served alike.
 */
class ApplicationConfigProvider(
    val repository: ControlRepositoryImpl,
    private val kind: Int
) {

    fun getConfiguration(): ApplicationConfiguration? = getApplicationConfiguration()

    // Blocks until the stored configuration is read
    fun getApplicationConfiguration(): ApplicationConfiguration =
        repository.applicationConfigurationDataSource.getApplicationConfiguration()

}
