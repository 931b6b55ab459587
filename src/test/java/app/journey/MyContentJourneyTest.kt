/*
 * Signs a user in, leaves the plans for home, then saves a movie and a show as favourites through
 * the app's own user content repository, taken from its generated component. Both saves run in one
 * IO coroutine while the test thread keeps the app going with waitFor until the job is done. My
 * content is then opened, and each tab must list only its own kind: the movie under the first tab,
 * the show under TV shows.
 */
package app.journey

import app.StandInServer
import app.di.AppComponent
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import app.DeviceTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import org.robolectric.annotation.experimental.LazyApplication
import tv.accedo.elevate.app.ElevateApplication
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.ShowSubType

/** My content in the started app: the signed-in user's favourites under their tabs. */
@RunWith(DeviceTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-xhdpi", application = ElevateApplication::class)
class MyContentJourneyTest {
    @get:Rule
    val standIn = StandInServer()

    @OptIn(kotlinx.coroutines.DelicateCoroutinesApi::class)
    @Test
    fun favouritesSavedFromDetailsShowUnderTheirTabs() {
        val driver = startSignedIn(standIn.server)
        // startSignedIn ends on the plans; back leaves them for home, where My content is then
        // awaited.
        driver.go("back")
        driver.await("My content")
        // Saved as a details page's favourite button saves them.
        val favourites = ((RuntimeEnvironment.getApplication() as ElevateApplication).generatedComponent() as AppComponent).createUserContentRepository()
        // Off the main thread, as the details page saves it (the favourites API answers meanwhile).
        val saving = GlobalScope.launch(Dispatchers.IO) {
            favourites.updateFavorite(Movie(id = "m-night-market", title = "Night Market"), true)
            favourites.updateFavorite(Show(id = "s-kitchen", title = "Kitchen Rules", subType = ShowSubType.TV_SHOW), true)
        }
        // The loop has no time limit: it ends only when both saves have returned, so a save that
        // never finishes holds the test here.
        while (!saving.isCompleted) driver.waitFor(100)
        driver.go("tap:My content")
        val movies = driver.await("Night Market")
        // Kitchen Rules is a favourite too, so its absence here shows the first tab keeps to
        // movies.
        assertTrue(movies.toString(), "Night Market" in movies && "Kitchen Rules" !in movies)
        driver.go("tap:TV shows")
        val shows = driver.await("Kitchen Rules")
        assertTrue(shows.toString(), "Kitchen Rules" in shows && "Night Market" !in shows)
    }
}
