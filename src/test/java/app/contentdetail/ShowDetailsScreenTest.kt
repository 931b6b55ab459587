package app.contentdetail

import android.content.Intent
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import app.AppDriver
import app.cache2.AppUtils
import app.contentdetail.show.ShowDetailsScreen
import app.contentdetail.show.ShowDetailsViewModel
import app.theme.AppColors
import app.theme.ElevateTheme
import kotlinx.coroutines.cancel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.StubServer
import tv.accedo.elevate.domain.model.cms.Page
import usecase.impl.AssetActionHandler
import usecase.impl.GetAssetRecommendationsImpl
import usecase.impl.GetEpisodeImpl
import usecase.impl.GetEpisodesImpl
import usecase.impl.GetShowDetailsImpl
import usecase.impl.WatchProgressUseCase

/** The show details screen draws the stand-in's show with its first season's episodes; sharing opens a chooser with the show's link. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w400dp-h3000dp")
class ShowDetailsScreenTest {
    private val server = StubServer.start()
    private val f = DetailsFixture(server)

    @After
    fun stop() {
        f.scope.cancel()
        server.stop()
    }

    @Test
    fun showAndEpisodesAreDrawnAndShareCarriesTheLink() {
        // The episodes' download indicators spin for ever; with animations on the looper never idles.
        AppDriver.animationsOff()
        val viewModel = ShowDetailsViewModel(
            Page.EMPTY, "s-old-city", "", "", false,
            GetEpisodesImpl(f.favorites, f.content, f.downloads), f.preferences, f.downloads,
            AssetActionHandler(f.downloads, 2), f.connectivity, f.preferences, GetShowDetailsImpl(f.favorites, f.content),
            GetAssetRecommendationsImpl(f.content), f.analytics, GetEpisodeImpl(f.content), f.preferences, f.favorites,
            WatchProgressUseCase(f.favorites, 2),
        )
        val activity = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        activity.setContent {
            ElevateTheme(AppColors()) { ShowDetailsScreen(viewModel, {}, {}, {}, {}, {}, {}, false, {}) }
        }
        // The view model state must hold episodes before the layout settles; otherwise the texts
        // would show the screen before its list is filled.
        awaitMain { viewModel.stateSnapshot.value.selectedSeason.episodes.isNotEmpty() }
        val driver = AppDriver(activity)
        // Lets composition and layout finish so driver.texts() reads the drawn frame.
        driver.settle()
        val texts = driver.texts()
        // The texts list is the failure message, so a failing run shows what was drawn.
        assertTrue(texts.toString(), "Old City" in texts)
        assertTrue(texts.toString(), "Episode 1" in texts && "Episode 4" in texts)

        AppUtils.shareAsset(viewModel.stateSnapshot.value.show, activity, 1)
        // Robolectric records the started intent instead of launching it, and this reads it back.
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        // getParcelableExtra(String) is deprecated on newer API levels; the suppression only
        // silences that warning.
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        // The link ends with the title, its space turned into a hyphen, followed by the show id.
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT)!!.endsWith("/Old-City/s-old-city"))
    }
}
