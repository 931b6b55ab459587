package brightcove

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.StubServer

/** The playback API client against the stand-in server: a playlist page by item offset, texts in the chosen locale. */
@RunWith(RobolectricTestRunner::class)
class BrightcoveApiImplTest {
    private val server = StubServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun playlistPageStartsAtTheOffsetWithTheLocaleVariantTexts() = runBlocking {
        val api = BrightcoveApiImpl("${server.baseUrl}/playback/v1/accounts", "6000000000001", "stub-policy-key", "ar")
        val page = api.getPlaylist("pl-movies", 4, 4)
        assertEquals(listOf("m-night-market", "m-star-field"), page.map { it.id })
        assertEquals("سوق الليل", page[0].name)
        assertEquals("movie", page[0].customFields["1001assettypeinternal"])
    }
}
