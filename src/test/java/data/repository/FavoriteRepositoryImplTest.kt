/*
 * Builds a favourite repository from the local asset database, the local user source and an
 * account source that talks to a stub server, then toggles one movie's favourite flag. It first
 * does this signed out, then signed in. Each step reads the repository's own observeFavorite flow.
 * While a user is signed in, it also reads the server's favourite list through the account source,
 * so both sides are checked after each toggle. The same `users` object goes to the account source
 * and to the repository, so signing in once is seen by both.
 */
package data.repository

import account.accountDataSource
import account.signIn
import com.google.firebase.auth.FirebaseAuth
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import stubs.StubServer
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.data.local.datasource.LocalUserAuthDataSourceImpl
import tv.accedo.elevate.data.local.di.LocalModule_Companion_ProvideLocalAssetDaoFactory
import tv.accedo.elevate.data.local.di.LocalModule_Companion_ProvideLocalDatabaseFactory
import tv.accedo.elevate.data.local.mapper.LocalAssetMapper
import tv.accedo.elevate.domain.model.Movie

/** Favourites toggled through the repository: kept on the server for a signed-in user, and on the device. */
@RunWith(RobolectricTestRunner::class)
class FavoriteRepositoryImplTest {
    private val server = StubServer.start()

    @After
    fun stop() {
        server.stop()
        // Runs after every test, after the server stops, so a sign-in done through signIn here
        // does not carry into the next test.
        FirebaseAuth.reset()
    }

    @Test
    fun favouriteIsAddedAndRemovedOnServerAndDevice() = runBlocking {
        val context = RuntimeEnvironment.getApplication()
        val users = LocalUserAuthDataSourceImpl(context)
        val account = accountDataSource(server, users)
        val db = LocalModule_Companion_ProvideLocalDatabaseFactory.provideLocalDatabase(context)
        val local = LocalDataSourceImpl(LocalModule_Companion_ProvideLocalAssetDaoFactory.provideLocalAssetDao(db), LocalAssetMapper())
        // The repository reads the signed-in user from the same `users` object that updateUser
        // changes below.
        val repository = FavoriteRepositoryImpl(local, users, account)
        val movie = Movie(id = "m-desert-road", title = "Desert Road")

        // Signed out: only the device keeps it.
        repository.updateFavorite(movie, true)
        // With no user set, the favourite is saved only on the device, and observeFavorite still
        // reports it as true.
        assertEquals(true, repository.observeFavorite(movie.id).first())

        users.updateUser(signIn(server, account))
        // The favourite saved while signed out is not carried to the account: once a user is set,
        // the same movie reads false until it is saved again.
        assertEquals(false, repository.observeFavorite(movie.id).first())
        repository.updateFavorite(movie, true)
        assertEquals(true, repository.observeFavorite(movie.id).first())
        // Reads the server's list directly through the account source, not through the repository,
        // so this proves the save reached the server. It holds exactly one id.
        assertEquals(listOf(movie.id), account.fetchFavorites(users.userCredentials.id).getOrThrow().map { it.id })

        repository.updateFavorite(movie, false)
        assertEquals(false, repository.observeFavorite(movie.id).first())
        // Removing the favourite also empties the server's list, not just the device row.
        assertEquals(emptyList<String>(), account.fetchFavorites(users.userCredentials.id).getOrThrow().map { it.id })
    }
}
