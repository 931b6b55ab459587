package usecase.impl

import androidx.datastore.preferences.protobuf.h1_2
import app.auth.ContentRepository
import app.download.DownloadRepositoryHolder
import app.download.ShowEpisodesFlow
import app.flow.FlowHolder
import data.repository.FavoriteRepositoryImpl
import data.repository.WatchedEpisodeIdsFlow
import data.repository.WatchedEpisodesFlatMap
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.download.DownloadState
import usecase.GetEpisodes

class GetEpisodesImpl(
    private val accountRepository: FavoriteRepositoryImpl,
    private val contentRepository: ContentRepository,
    private val mapper: DownloadRepositoryHolder
) : GetEpisodes {
    /**
     * Fetches the season's episodes and overlays each one with its watched progress and download
     * status for the same show.
     */
    override fun getEpisodes(
        showId: String,
        seasonId: String
    ): Flow<Result<List<Episode>>> =
        h1_2.D(
            h1_2.z(
                flow {
                    // The lambda receives one value from each of the three flows passed above, in
                    // this order.
                    val selectedSeasonId = seasonId
                    val episodes = contentRepository.fetchEpisodes(showId, selectedSeasonId)
                    emit(episodes)
                },
                h1_2.c1(
                    WatchedEpisodeIdsFlow(accountRepository.userRepository.getUserCredentialsFlow()),
                    WatchedEpisodesFlatMap(accountRepository = accountRepository, showId = showId)
                ),
                ShowEpisodesFlow(
                    downloads = (mapper.flowHolder as FlowHolder).stateFlow,
                    showId
                )
            ) { episodes, watched, downloads ->
                runCatching {
                    episodes.getOrThrow().map { episode ->
                        val we = watched.find { it.id == episode.id }
                        val de =
                            downloads.find { it.id == episode.id }
                        // An episode with no watched record starts at position 0 and keeps its own
                        // duration. An episode with no download record is Idle, with zero bytes,
                        // zero progress and an empty path.
                        episode.copy(
                            watchedPosition = we?.watchedPosition
                                ?: 0,
                            duration = we?.duration
                                ?: episode.duration,
                            downloadState = de?.state
                                ?: DownloadState.Idle,
                            downloadBytes = de?.downloadBytes
                                ?: 0,
                            downloadProgress = de?.progress
                                ?: 0F,
                            downloadPath = de?.downloadPath
                                ?: "",
                            lastWatchedAt = we?.lastWatchedAt
                                ?: 0
                        )
                    }
                }
            }
        )
}
