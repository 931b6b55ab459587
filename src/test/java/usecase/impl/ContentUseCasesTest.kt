/*
 * Each test extends FakeContentRepository with just the member one use case should reach, so a
 * call to any other member throws. It then collects the use case's flow and expects the
 * repository's answer as its only emission.
 */
package usecase.impl

import kotlinx.coroutines.flow.toList
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import paging.PagedAssets
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Program

class ContentUseCasesTest {

    @Test
    fun searchMoviesAsksForTheRequestedPageAndEmitsItOnce() = runBlocking {
        val asked = mutableListOf<String>()
        val repository = object : FakeContentRepository() {
            override suspend fun fetchSeasons(query: String, page: Int, searchText: String): Result<PagedAssets> {
                // Joining all three arguments shows they reach the repository unchanged and in
                // order.
                asked += "$query/$page/$searchText"
                return Result.success(PagedAssets(listOf(Movie(id = "m$page")), page, page == 2))
            }
        }

        val results = SearchMoviesImpl(repository).searchMovies("dune", 2, "en").toList()

        assertEquals(listOf("dune/2/en"), asked)
        assertEquals(listOf(Result.success(PagedAssets(listOf(Movie(id = "m2")), 2, true))), results)
    }

    @Test
    fun programsAreAskedForTheSelectedChannelAndWindow() = runBlocking {
        val repository = object : FakeContentRepository() {
            // The id encodes channel and window, so "ch2:100-200" shows that all three arguments
            // were passed through.
            override suspend fun getRecommendations(channelId: String, startTimeMillis: Long, endTimeMillis: Long) =
                Result.success(listOf(Program(id = "$channelId:$startTimeMillis-$endTimeMillis")))
        }

        val programs = GetProgramsImpl(repository).invoke("ch2", 100L, 200L).toList().single().getOrThrow()

        assertEquals("ch2:100-200", programs.single().id)
    }

    @Test
    fun aFailedShowsByCategoryFetchReachesTheCollector() = runBlocking {
        val repository = object : FakeContentRepository() {
            // The category id rides on the exception's message, so the test can see that the
            // failure is emitted rather than thrown.
            override suspend fun getFeaturedContent(categoryId: String, limit: Int) =
                Result.failure<paging.PagedResult<tv.accedo.elevate.domain.model.Asset>>(IllegalStateException(categoryId))
        }

        val result = GetShowsByCategoryImpl(repository).getShowsByCategory("drama", 20).toList().single()

        assertEquals("drama", result.exceptionOrNull()?.message)
    }
}
