/*
 * Loads a show's seasons through the shared API client, maps each to a domain Season and returns
 * them ordered by season number.
 */
package app.brightcove.datasource

import kotlinx.coroutines.CoroutineScope
import tv.accedo.elevate.domain.model.Season

class FetchSeasonsCoroutine(
    private val dataSource: ContentDataSourceImpl,
    private val tvShowId: String,
) {
    suspend operator fun invoke(scope: CoroutineScope): List<Season> {
        return dataSource.apiClient
            .getSeasons(tvShowId)
            .map(dataSource.assetToDomainMapper::toSeason)
            .sortedWith(SeasonComparator())
    }

    private class SeasonComparator : Comparator<Season> {
        /**
         * Ascending by seasonNumber; sortedWith is stable, so seasons with equal numbers keep the
         * API's order.
         */
        override fun compare(o1: Season, o2: Season): Int = compareValues(o1.seasonNumber, o2.seasonNumber)
    }
}
