/*
 * Exercises LocalAssetDao's anonymous-user table on the Room database that LocalModule's provider
 * builds. anon() fills every constructor argument of AnonLocalAssetEntity with fixed show, season
 * and duration values, and varies only the id, watched position, timestamp and favourite flag. The
 * test inserts three rows and checks the favourite and progress queries. It then overwrites one
 * row, checks that the orderings follow, clears the table and closes the database.
 */
package tv.accedo.elevate.data.local.dao

import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import tv.accedo.elevate.data.local.di.LocalModule_Companion_ProvideLocalAssetDaoFactory
import tv.accedo.elevate.data.local.di.LocalModule_Companion_ProvideLocalDatabaseFactory
import tv.accedo.elevate.data.local.model.AnonLocalAssetEntity
import tv.accedo.elevate.data.local.model.UserLocalAssetEntity

/** Favourites and watch progress through the database the app builds (LocalModule). */
@RunWith(RobolectricTestRunner::class)
class LocalAssetDaoTest {
    /**
     * Positional arguments: position becomes watchedPosition, as read back further down, and at is
     * the value the latest-first orderings sort on.
     */
    private fun anon(id: String, position: Long, at: Long, favorite: Boolean) = AnonLocalAssetEntity(
        id, "show1", "season1", 1, 2, position, 3600, at, "Title $id", "", emptyList(), "episode",
        favorite, "", false, false, false, null,
    )

    @Test
    fun favouriteAndWatchProgress() = runBlocking {
        val db = LocalModule_Companion_ProvideLocalDatabaseFactory.provideLocalDatabase(RuntimeEnvironment.getApplication())
        val dao = LocalModule_Companion_ProvideLocalAssetDaoFactory.provideLocalAssetDao(db)
        // Before any insert, observing an unknown id emits null rather than false.
        assertNull(dao.observeFavoriteAnon("e1").first())
        dao.insertOrUpdateListAnon(listOf(anon("e1", 100, 10, true), anon("e2", 0, 30, false), anon("e3", 50, 20, false)))
        assertEquals(true, dao.observeFavoriteAnon("e1").first())
        assertEquals(listOf("e1"), dao.getFavoritesAnon().map { it.id })
        // Progress: only watched rows, latest first; a replace overwrites the row.
        assertEquals(listOf("e3", "e1"), dao.observeWatchedEpisodesByShowAnon("show1").first().map { it.id })
        // Replacing e1 with time 40 puts it ahead of e3's 20, so the order becomes e1 then e3. e2,
        // with position 0, stays out of the watched list, and e1's favourite flag is now false.
        dao.insertOrUpdateAnon(anon("e1", 200, 40, false))
        assertEquals(listOf("e1", "e3"), dao.observeLatestWatchedItemsAnon().first().map { it.id })
        assertEquals(200L, dao.getEpisodeAnon("e1", "episode")!!.watchedPosition)
        assertEquals(false, dao.observeFavoriteAnon("e1").first())
        // The user table is separate.
        assertEquals(emptyList<UserLocalAssetEntity>(), dao.getFavoritesUser())
        // After the anonymous rows are cleared, the watched query for e1 emits null.
        dao.deleteAllAnon()
        assertNull(dao.observeWatchedMovieAnon("e1").first())
        // Closes the database that the provider opened, so the connection does not outlive the
        // test.
        db.close()
    }
}
