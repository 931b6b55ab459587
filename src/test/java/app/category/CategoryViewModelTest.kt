/*
 * Checks that the category view model loads its first page when it is created and appends the next
 * page after it. A fake repository records each request as genre@pageSize and answers with at most
 * two movies from a list of five, starting at the index it is given as pageSize. The view model
 * gets that repository through both the movie and the show use cases, plus preferences stored in a
 * temporary folder. The test idles the main looper for the first load, then calls fetchItems with
 * the offset the state reports.
 */
package app.category

import android.os.Looper
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.datastore.datasource.UserAppPreferencesDataSourceImpl
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import paging.PagedResult
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Category
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.cms.Page
import usecase.impl.FakeContentRepository
import usecase.impl.GetMoviesByCategoryImpl
import usecase.impl.GetShowsByCategoryImpl

/** Category grid: the first page loads on creation, the next page goes after it. */
@RunWith(RobolectricTestRunner::class)
class CategoryViewModelTest {
    @get:Rule
    val folder = TemporaryFolder()

    @Test
    fun nextPageIsAppendedAfterTheFirst() {
        val movies = (1..5).map { Movie(id = "m$it") }
        val asked = mutableListOf<String>()
        val repository = object : FakeContentRepository() {
            override suspend fun getMoviesByCategory(genre: String, pageSize: Int): Result<PagedResult<Asset>> {
                asked += "$genre@$pageSize"
                // The pageSize argument serves as the start index: the first call gives
                // drop(0).take(2) = m1, m2, and the call with 2 gives m3, m4.
                val page = movies.drop(pageSize).take(2)
                // The second value is pageSize plus the items returned: 2 after the first call,
                // which comes back as the next offset. The third is true while that sum is below
                // five.
                return Result.success(PagedResult(page, pageSize + page.size, pageSize + page.size < movies.size))
            }
        }
        val preferences = UserAppPreferencesDataSourceImpl(
            PreferenceDataStoreFactory.create { folder.newFile("prefs.preferences_pb").also { it.delete() } }
        )
        val viewModel = CategoryViewModel(
            Page.EMPTY, "Drama", "drama", Category.Type.MOVIE,
            GetMoviesByCategoryImpl(repository), GetShowsByCategoryImpl(repository), preferences
        )
        // Runs the load queued on the main looper at creation, so the first page is in state
        // before the assertion.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf("m1", "m2"), viewModel.dataStateFlow.value.items.map { it.id })

        // Passes the offset from the first result, 2, which is why the second request is recorded
        // as drama@2.
        runBlocking { fetchItems(viewModel, viewModel.dataStateFlow.value.offset) }

        val state = viewModel.dataStateFlow.value
        // The request carries the id "drama", while the state's title is the "Drama" that was
        // passed alongside it.
        assertEquals(listOf("drama@0", "drama@2"), asked)
        assertEquals(listOf("m1", "m2", "m3", "m4"), state.items.map { it.id })
        assertEquals("Drama", state.title)
        assertFalse(state.isLoading)
    }
}
