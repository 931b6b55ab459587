package usecase.impl

import app.auth.ContentRepository
import app.auth.ShowRepository
import tv.accedo.elevate.domain.model.Episode

class GetAssetsFromContainerImpl(
    private val showRepository: ShowRepository,
    val contentRepository: ContentRepository,
    preferences: ApplicationPreferencesSource,
) {
    private val localeFlow =
        LocaleCodeFlow(preferences.applicationPreferences)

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
