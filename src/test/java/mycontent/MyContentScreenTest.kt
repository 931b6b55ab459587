/*
 * Saves a favourite through DetailsFixture's repositories, which talk to a stub server. It then
 * builds MyContentViewModel over the same favourites and renders MyContentScreen in a bare
 * ComponentActivity. The screen's visible texts are read through AppDriver. The favourite is saved
 * before the view model is created, and the texts are read only after settle().
 */
package mycontent

import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import app.AppDriver
import app.contentdetail.DetailsFixture
import app.datastore.datasource.UserAppPreferencesDataSourceImpl
import app.theme.ElevateTheme
import app.theme.appColors
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.StubServer
import tv.accedo.elevate.domain.model.cms.Page
import usecase.impl.WatchProgressUseCase

/** My content: a movie saved as a favourite (as the details page saves it) shows under the movies tab. */
@RunWith(RobolectricTestRunner::class)
class MyContentScreenTest {
    /**
     * TemporaryFolder gives each test its own directory and deletes it afterwards.
     */
    @get:Rule
    val folder = TemporaryFolder()
    private val server = StubServer.start()

    @After
    fun stop() = server.stop()

    @Test
    fun savedFavouriteShowsUnderItsTab() {
        val f = DetailsFixture(server)
        // The movie is fetched from the server first, so the saved favourite carries the server's
        // title, "Star Field", which the screen must show.
        runBlocking { f.favorites.updateFavorite(f.content.fetchMovie("m-star-field").getOrThrow(), true) }
        val session = UserAppPreferencesDataSourceImpl(
            PreferenceDataStoreFactory.create { folder.newFile("prefs.preferences_pb").also { it.delete() } }
        )
        val viewModel = MyContentViewModel(Page.EMPTY, WatchProgressUseCase(f.favorites, 0), session)
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ElevateTheme(colors = appColors) {
                MyContentScreen(viewModel, onItemClick = {}, onSeeAll = {}, onDismiss = {}, onSubscribeClick = {})
            }
        }
        val driver = AppDriver(activity)
        // settle() lets composition and the view model's loading finish before any text is read.
        driver.settle()

        val texts = driver.texts()
        // The message is the full list of texts on screen, so a failure shows what was there
        // instead.
        assertTrue(texts.toString(), "Movies" in texts && "Series" in texts)
        assertTrue(texts.toString(), "Star Field" in texts)
    }
}
