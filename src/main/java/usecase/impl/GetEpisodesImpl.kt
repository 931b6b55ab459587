/*
 * Builds a live episode list for one season of a show by merging three sources. The first is a
 * one-time fetch from the content repository, the second is watch progress that follows the user's
 * credentials, and the third is the show's download states. Each time watch or download data
 * changes, the combine block applies it again to the last fetched list. distinctUntilChanged then
 * drops any result equal to the one before it.
 */
package usecase.impl

import app.auth.ContentRepository
import app.download.DownloadRepositoryHolder
import app.download.ShowEpisodesFlow
import data.repository.FavoriteRepositoryImpl
import data.repository.WatchedEpisodeIdsFlow
import data.repository.WatchedEpisodesFlatMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.transformLatest
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.download.DownloadState
import usecase.GetEpisodes

class GetEpisodesImpl(
    private val accountRepository: FavoriteRepositoryImpl,
    private val contentRepository: ContentRepository,
    private val mapper: DownloadRepositoryHolder
) : GetEpisodes {
    /**
     * combine emits nothing until all three sources have emitted once. If the fetch failed,
     * getOrThrow inside runCatching turns that into a failed Result instead of ending the flow.
     */
    override fun getEpisodes(
        showId: String,
        seasonId: String
    ): Flow<Result<List<Episode>>> =
        combine(
                flow {
                    val selectedSeasonId = seasonId
                    // This runs once per collection, so later watch or download updates reuse the
                    // same fetched episodes without fetching again.
                    val episodes = contentRepository.fetchEpisodes(showId, selectedSeasonId)
                    emit(episodes)
                },
                WatchedEpisodeIdsFlow(accountRepository.localUserAuthDataSource.userCredentialsFlow)
                    .transformLatest(WatchedEpisodesFlatMap(accountRepository, showId)),
                ShowEpisodesFlow(
                    mapper.repository.stateFlow,
                    showId
                )
            ) { episodes, watched, downloads ->
                runCatching {
                    // Watch and download entries are matched to episodes by id, and if several
                    // entries share an id, find takes the first. A null watched list means no
                    // episode has progress.
                    episodes.getOrThrow().map { episode ->
                        val watchedEpisode = watched?.find { it.id == episode.id }
                        val download =
                            downloads.find { it.id == episode.id }
                        // For an episode with no watch entry and no download, the fields become
                        // position 0, its own duration, state Idle, 0 bytes, progress 0F, an empty
                        // path and lastWatchedAt 0.
                        episode.copy(
                            watchedPosition = watchedEpisode?.watchedPosition
                                ?: 0,
                            duration = watchedEpisode?.duration
                                ?: episode.duration,
                            state = download?.state
                                ?: DownloadState.Idle,
                            downloadBytes = download?.downloadBytes
                                ?: 0,
                            downloadProgress = download?.progress
                                ?: 0F,
                            downloadPath = download?.downloadPath
                                ?: "",
                            lastWatchedAt = watchedEpisode?.lastWatchedAt
                                ?: 0
                        )
                    }
                }
            }.distinctUntilChanged()
}
