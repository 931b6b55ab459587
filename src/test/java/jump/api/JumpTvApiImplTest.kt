/*
 * Calls JumpTvApiImpl against a stub server's /recommend path with a fixed app key. It runs a
 * genre search, fetches recommendations for the first hit, then runs a search that matches
 * nothing.
 */
package jump.api

import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import stubs.StubServer

/** The search/recommendation client against the stand-in server: its JSON parameters reach it. */
class JumpTvApiImplTest {
    private val server = StubServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun searchAndSimilarContentUseTheSentParameters() = runBlocking {
        val api = JumpTvApiImpl("${server.baseUrl}/recommend", "stub-jump-key")
        // The query "drama" finds items whose genres hold "Drama", so the match ignores case.
        val found = api.getSearch(null, "drama", "en").result
        assertTrue(found.isNotEmpty())
        assertTrue(found.all { "Drama" in it.genres })
        val similar = api.getAssetRecommendations(null, found.first().contentId, "ar").result
        // Recommendations for an asset never include that asset itself.
        assertTrue(similar.none { it.contentId == found.first().contentId })
        // An empty first argument is accepted like null, and a query with no match gives an empty
        // list, not an error.
        assertEquals(emptyList<Any>(), api.getSearch("", "zzz-nothing", "en").result)
    }
}
