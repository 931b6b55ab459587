/*
 * Checks domain model rules. A Container's list of Asset values survives kotlinx.serialization
 * JSON round trips with each item's concrete type. createMedia plays a Movie from its file only
 * when the download is Completed and the path is non-empty; otherwise it streams as MovieMedia.
 * Episode media links neighbouring episodes and takes the title and premium flag from the show.
 */
package tv.accedo.elevate.domain.model

import kotlinx.serialization.builtins.ListSerializer
import kotlinx.serialization.json.Json
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import tv.accedo.elevate.domain.model.cms.Container
import tv.accedo.elevate.domain.model.download.DownloadItemEpisode
import tv.accedo.elevate.domain.model.download.DownloadState

class DomainModelTest {

    @Test
    fun containerItemsKeepTheirKindThroughJson() {
        val items = listOf<Asset>(
            Movie("m1", title = "Film", trailer = "t1"),
            Episode("e1", showId = "s1", seasonNumber = 2, episodeNumber = 3),
            Category("c1", type = Category.Type.SHOW)
        )
        val container = Container(title = "Row", template = Container.Template.Hero(), items = items)
        val json = Json.encodeToString(Container.serializer(), container)
        val decoded = Json.decodeFromString(Container.serializer(), json)
        assertEquals(container, decoded)
        assertTrue(decoded.items[1] is Episode)
        // The bare list is also round-tripped through Asset's own serializer, so the polymorphic
        // handling is shown not to depend on Container.
        assertEquals(items, Json.decodeFromString(ListSerializer(Asset.serializer()), Json.encodeToString(ListSerializer(Asset.serializer()), items)))
    }

    @Test
    fun completedDownloadPlaysFromFileOtherwiseStreams() {
        val done = Movie("m1", state = DownloadState.Completed, downloadPath = "/f/m1.mp4")
        assertEquals(DownloadMedia(done, "/f/m1.mp4"), createMedia(done))
        // Neither condition is enough alone: an empty path, or a Paused state, falls back to
        // streaming.
        assertTrue(createMedia(done.copy(downloadPath = "")) is MovieMedia)
        assertTrue(createMedia(done.copy(state = DownloadState.Paused)) is MovieMedia)

        // Positional arguments; the path /f/e1 and the show title Show are what the assertions
        // below read back.
        val item = DownloadItemEpisode("e1", "Ep", "", "img", 10L, 1f, DownloadState.Completed, 5L, "/f/e1", "s1", "Show", "", "", 1, 2)
        // The cast fails the test if a completed item yields anything but DownloadMedia.
        val media = createDownloadMedia(item) as DownloadMedia
        assertEquals("Show", (media.asset as Episode).showTitle)
        assertEquals("/f/e1", media.downloadPath)
    }

    @Test
    fun episodeMediaWalksItsSiblingsAndTakesShowPremium() {
        val episodes = listOf(Episode("e1"), Episode("e2"), Episode("e3"))
        val show = Show("s1", title = "Show", isPremiumContent = true, seasons = listOf(Season("se1", episodes = episodes)))
        val first = createMedia(show, episodes[0]) as EpisodeMedia
        // The Episode was built without a premium flag, so true here comes from the show.
        assertTrue(first.asset.isPremiumContent)
        // createMedia writes the show title into the Episode objects themselves, so the elements
        // of the original list change.
        assertEquals("Show", episodes[0].showTitle)
        assertEquals("e2", first.next()?.asset?.id)
        assertEquals(null, first.previous())
        // The list overload needs no Show: at the last of three episodes hasNext is false and
        // previous steps back to e2.
        val last = createMedia(episodes, episodes[2])
        assertFalse(last.hasNext())
        assertEquals("e2", last.previous()?.asset?.id)
    }
}
