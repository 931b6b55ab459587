/*
 * Fetches one show's video record by id and maps it into a domain Show; any request or mapping
 * exception reaches the caller.
 */
package app.brightcove.datasource

import kotlinx.coroutines.CoroutineScope
import tv.accedo.elevate.domain.model.Show

class FetchShowCoroutine(
    private val dataSource: ContentDataSourceImpl,
    private val tvShowId: String,
) {
    suspend operator fun invoke(scope: CoroutineScope): Show {
        val showMapper = dataSource.assetToDomainMapper
        return dataSource.apiClient.getVideo(tvShowId).run(showMapper::toTvShow)
    }
}
