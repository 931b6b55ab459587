/*
 * Checks the page AssetsFromContainerImpl builds from one list through GetAssetsFromContainerImpl.
 * A content fake records each show id it is asked for and knows only s1, and the test expects one
 * fetch per distinct show, in list order. Only the first episode of each show stays, and movies
 * stay. Each kept episode gets the fetched show's title or, when that fetch fails, its own title.
 */
package usecase.impl

import app.auth.ShowRepository
import kotlinx.coroutines.flow.emptyFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show

class ContainerAssetsTest {

    @Test
    fun continueWatchingRowKeepsOneEpisodePerShowWithItsShowTitle() = runBlocking {
        val fetched = mutableListOf<String>()
        // Any id but s1 fails, which is what makes e3 fall back to its own title.
        val content = object : FakeContentRepository() {
            override suspend fun fetchShow(showId: String): Result<Show> {
                fetched += showId
                return if (showId == "s1") Result.success(Show(id = "s1", title = "Show One"))
                else Result.failure(IllegalStateException())
            }
            override fun getCacheSize() = 4
        }
        val favourites = object : ShowRepository {
            override fun observeFavorite(id: String) = emptyFlow<Boolean>()
            override suspend fun updateFavorite(asset: MediaAsset, isFavorite: Boolean) = Unit
        }
        val prefs = object : ApplicationPreferencesSource {
            override val applicationPreferences = emptyFlow<tv.accedo.elevate.domain.model.ApplicationPreferences>()
        }
        val useCase = GetAssetsFromContainerImpl(favourites, content, prefs)
        val movie = Movie(id = "m1")
        val first = Episode(id = "e1", title = "Pilot", showId = "s1")
        val second = Episode(id = "e2", title = "Second", showId = "s1")
        val other = Episode(id = "e3", title = "Lost", showId = "s2")

        // single() also requires the flow to emit exactly once.
        val page = AssetsFromContainerImpl(flowOf(listOf(movie, first, second, other)), useCase)
            .toList().single().getOrThrow()

        assertEquals(listOf("s1", "s2"), fetched)
        assertEquals(listOf("m1", "e1", "e3"), page.items.map { it.id })
        // These checks run on the input objects, so the title is expected to be set on them in
        // place.
        assertEquals("Show One", first.showTitle)
        assertEquals("Lost", other.showTitle)
        assertFalse(page.hasMore)
    }
}
