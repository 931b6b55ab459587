/*
 * Records progress for the second episode of s-old-city's first season, reading through two
 * WatchProgressUseCase instances. It checks that the one built with 2 lists that episode with its
 * position, and that the one built with 0 lists nothing. Season episodes fetched through
 * GetEpisodesImpl must carry the position. Marking a movie as a favourite then shows it only in
 * the list from the 0 instance.
 */
package app.contentdetail

import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServer
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Movie
import usecase.impl.GetEpisodesImpl
import usecase.impl.WatchProgressUseCase

/** Watch progress: a recorded position shows in the continue-watching list and on the season's episode; favourites list apart. */
@RunWith(RobolectricTestRunner::class)
class WatchProgressTest {
    private val server = StubServer.start()
    private val f = DetailsFixture(server)

    @After
    fun stop() {
        f.scope.cancel()
        server.stop()
    }

    @Test
    fun progressIsListedAndOverlaysTheEpisode() = runBlocking {
        val watched = WatchProgressUseCase(f.favorites, 2)
        val favourites = WatchProgressUseCase(f.favorites, 0)
        val show = f.content.fetchShow("s-old-city").getOrThrow()
        val season = show.seasons.first()
        // Index 1 is the second episode; its position appears second in the list checked below.
        val episode = f.content.fetchEpisodes(show.id, season.id).getOrThrow()[1]

        // Records 600 against 2700 for the episode.
        watched.updateWatchedProgress(episode, 600, 2700)
        val listed = watched.observeSession().first()
        assertEquals(listOf(episode.id), listed.map { it.id })
        assertEquals(600L, (listed.single() as Episode).watchedPosition)
        assertEquals(emptyList<String>(), favourites.observeSession().first().map { it.id })

        val episodes = GetEpisodesImpl(f.favorites, f.content, f.downloads).getEpisodes(show.id, season.id).first().getOrThrow()
        // Only the second of the four episodes has a position; the others read 0.
        assertEquals(listOf(0L, 600L, 0L, 0L), episodes.map { it.watchedPosition })

        // Goes straight through the favourites repository, with no use case between.
        f.favorites.updateFavorite(Movie(id = "m-river-song", title = "River Song"), true)
        assertEquals(listOf("m-river-song"), favourites.observeSession().first().map { it.id })
    }
}
