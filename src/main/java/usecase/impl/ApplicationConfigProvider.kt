package usecase.impl

import app.auth.ControlRepository
import app.control.ControlRepositoryImpl
import app.datastore.datasource.ApplicationConfigurationDataSourceImpl
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration

class ApplicationConfigProvider(
    private val dataSource: ControlRepository
) {

    fun getConfiguration(): ApplicationConfiguration? {
        // Both casts throw ClassCastException unless the repository and its data source are these
        // concrete implementations.
        val ds = dataSource as ControlRepositoryImpl
        val localDataSource = ds.applicationConfigurationDataSource as ApplicationConfigurationDataSourceImpl
        return localDataSource.getApplicationConfiguration()
    }

}
