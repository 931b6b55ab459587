package usecase.impl

import app.auth.ContentRepository
import app.auth.ShowRepository
import data.repository.FavoriteRepositoryImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import paging.PagedResult
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.cms.Container

class GetAssetsFromContainerImpl(
    private val showRepository: ShowRepository,
    val contentRepository: ContentRepository,
    preferences: ApplicationPreferencesSource,
) {
    internal val language =
        LocaleCodeFlow(preferences.applicationPreferences)

    /**
     * The assets a container's recommendation id names, in the user's language.
     */
    fun recommendedAssetsFlow(container: Container): Flow<Result<PagedResult<Asset>?>> =
        ContainerAssetsFlow(this, container)

    /**
     * The page at [page] of the assets a container's query names.
     */
    fun containerAssetsFlow(container: Container, page: Int): Flow<Result<PagedResult<Asset>>> =
        flow { ContainerPageLoader(this@GetAssetsFromContainerImpl, container, page).collect(this) }

    /**
     * Continue watching: the assets watched on this device by the current viewer (signed in or
     * not), one episode per show titled with its show, as one page. The favourites repository it
     * is built with keeps that history.
     */
    fun continueWatchingFlow(): Flow<Result<PagedResult<Asset>>> =
        AssetsFromContainerImpl(WatchProgressUseCase(showRepository as FavoriteRepositoryImpl, 1).observeSession(), this)

    suspend fun attachShowTitles(rows: List<Any>): List<Episode> {
        // Keeps only Episode rows, one per showId with the first kept, so each show is fetched
        // once.
        val episodes = rows
            .filterIsInstance<Episode>()
            .distinctBy { it.showId }

        episodes.forEach { episode ->
            val result = contentRepository.fetchShow(episode.showId)
            if (result.isSuccess) {
                // Titles are set on the episode objects themselves, so callers holding the same
                // objects see them.
                episode.showTitle = result.getOrThrow().title
            } else {
                // When the show fetch fails, the episode's own title is used as showTitle.
                episode.showTitle = episode.title
            }
        }

        return episodes
    }
}
