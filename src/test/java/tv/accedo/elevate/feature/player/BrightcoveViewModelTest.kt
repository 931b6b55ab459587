/*
 * Drives BrightcoveViewModel and PlayerActivity under Robolectric against a StubServer that each
 * test instance starts for itself. The view model is built by hand from real repositories over
 * in-memory stores, a local database and a Brightcove Catalog aimed at the server's playback path.
 * View-model tests call startPlayback and poll streamState through awaitStream. Activity tests put
 * that same view model into the activity's ViewModelStore before setup, wait for the video, then
 * drive the Compose controls through AppDriver. Bookmarks are read back through a second
 * WatchProgressUseCase over the shared favorites repository.
 */
package tv.accedo.elevate.feature.player

import app.AppDriver
import org.robolectric.annotation.Config
import org.robolectric.annotation.experimental.LazyApplication
import provider.DataSourceProviderImpl
import account.MemoryStore
import account.accountDataSource
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.os.Looper
import androidx.datastore.preferences.core.emptyPreferences
import androidx.lifecycle.SavedStateHandle
import app.api.client.OneApiClient
import app.control.ControlRepositoryImpl
import app.datastore.datasource.ApplicationConfigurationDataSourceImpl
import app.datastore.datasource.PreferencesDataSourceImpl
import cmsclient.OneApiService
import com.brightcove.player.edge.Catalog
import com.brightcove.player.event.EventEmitterImpl
import connectivity.ConnectivityManagerImpl
import data.repository.FavoriteRepositoryImpl
import data.repository.LocalMuidRepositoryImpl
import data.repository.SubscriptionRepositoryImpl
import repository.AuthRepositoryImpl
import session.GetShowDetailsUseCase
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Show
import usecase.GetEpisodes
import usecase.impl.GetActiveSubscriptionImpl
import events.EventPublisherImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import android.content.Intent
import android.view.ViewGroup
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import com.brightcove.player.util.StringUtil
import org.robolectric.android.controller.ActivityController
import org.robolectric.RobolectricTestRunner
import java.time.Duration
import tv.accedo.elevate.feature.player.brightcove.PlayerActivity
import tv.app1001.android.R
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import session.SessionPolicy
import session.SessionRepository
import session.SessionStore
import session.SessionUseCase
import stubs.StubServer
import tv.accedo.elevate.app.ElevateApplication
import tv.accedo.elevate.data.local.datasource.LocalDataSourceImpl
import tv.accedo.elevate.data.local.datasource.LocalUserAuthDataSourceImpl
import tv.accedo.elevate.data.local.di.LocalModule_Companion_ProvideLocalAssetDaoFactory
import tv.accedo.elevate.data.local.di.LocalModule_Companion_ProvideLocalDatabaseFactory
import tv.accedo.elevate.data.local.mapper.LocalAssetMapper
import tv.accedo.elevate.domain.model.EpisodeMedia
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.MovieMedia
import tv.accedo.elevate.domain.model.cms.ApplicationConfiguration
import tv.accedo.elevate.domain.model.device.AppInfo
import tv.accedo.elevate.domain.model.device.DeviceInfo
import tv.accedo.elevate.domain.model.device.DeviceType
import tv.accedo.elevate.feature.player.brightcove.BrightcoveViewModel
import tv.accedo.elevate.feature.player.brightcove.PlaybackResult
import usecase.impl.ApplicationConfigProvider
import usecase.impl.GetStarzplayContentTokenImpl
import usecase.impl.WatchProgressUseCase

/** Playback through the player's view model: the video from the stand-in's playback API, and the bookmark. */
@RunWith(RobolectricTestRunner::class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(application = ElevateApplication::class)
class BrightcoveViewModelTest {
    /**
     * Kotlin runs init blocks and property initializers in the order they are written, so the
     * device is identified before the server, context and repositories below are created.
     */
    init {
        AppDriver.identifyDevice()
    }

    /**
     * JUnit makes a new instance for each test, so every test gets its own server, and stop()
     * shuts it down.
     */
    private val server = StubServer.start()
    private val context = RuntimeEnvironment.getApplication()
    private val users = LocalUserAuthDataSourceImpl(context)
    /**
     * The account source and the users store are shared by favorites, auth, subscriptions and the
     * MUID repository that viewModel() builds, so all of them see the same user.
     */
    private val account = accountDataSource(server, users)
    private val db = LocalModule_Companion_ProvideLocalDatabaseFactory.provideLocalDatabase(context)
    /**
     * Every WatchProgressUseCase in this class wraps this one instance, so a bookmark the view
     * model writes can be read back by the test.
     */
    private val favorites = FavoriteRepositoryImpl(
        LocalDataSourceImpl(LocalModule_Companion_ProvideLocalAssetDaoFactory.provideLocalAssetDao(db), LocalAssetMapper()), users, account,
    )

    /**
     * The !! throws during construction if the application context has no connectivity service;
     * the shadow of this manager is what online() changes.
     */
    private val manager = context.getSystemService(ConnectivityManager::class.java)!!

    /**
     * Every controller that launch() builds is recorded here so that stop() can tear down any
     * activity a test left running.
     */
    private val launched = mutableListOf<ActivityController<PlayerActivity>>()

    /** Closes the player activities and runs the main looper dry, so no Compose work stays pending for the next test. */
    @After
    fun stop() {
        // An activity that a test already destroyed is skipped, so a controller never runs its
        // teardown twice.
        launched.forEach { if (!it.get().isDestroyed) it.pause().stop().destroy() }
        shadowOf(Looper.getMainLooper()).idle()
        server.stop()
    }

    /**
     * Marks a connected Wi-Fi network as active on the shadow manager before AppDriver.connect, so
     * code that checks connectivity through ConnectivityManagerImpl sees the device online.
     */
    private fun online() {
        shadowOf(manager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED),
        )
        AppDriver.connect(context)
    }

    /**
     * Builds a fresh dependency graph for each call, and the media reaches the view model through
     * SavedStateHandle under KEY_ARG_MEDIA. Only favorites, the database and the account source
     * are shared with the test.
     */
    private fun viewModel(media: Media): BrightcoveViewModel {
        // The delays are in seconds; the episode tests expect intro and credit times shifted by 2
        // s and 1 s.
        val configuration = ApplicationConfiguration(timeDelayToShowSkipIntro = 2, skipIntroDisplayInterval = 10,
            skipNextEpisodeCountdownTimer = 2, skipNextEpisodeCountDownDelay = 1)
        val client = OneApiClient("app-key", "device-1")
        val preferences = PreferencesDataSourceImpl(MemoryStore(emptyPreferences()))
        val sessions = SessionUseCase(SessionRepository(SessionStore()))
        val control = ControlRepositoryImpl(context, Dispatchers.IO, client, OneApiService(client), EventPublisherImpl(context, OneApiService(client)),
            ApplicationConfigurationDataSourceImpl(Dispatchers.IO, MemoryStore(configuration)), preferences, sessions, SessionPolicy(sessions))
        // The catalog requests go to the stub server's /playback/v1/accounts path, so the video
        // that comes back is whatever the stub serves for the media's id.
        val catalog = Catalog.Builder(EventEmitterImpl(), "6000000000001").setBaseURL("${server.baseUrl}/playback/v1/accounts")
            .setPolicy("stub-policy-key").build()
        val local = LocalDataSourceImpl(LocalModule_Companion_ProvideLocalAssetDaoFactory.provideLocalAssetDao(db), LocalAssetMapper())
        val subscriptions = SubscriptionRepositoryImpl(account, preferences)
        val auth = AuthRepositoryImpl(account, users, local, account, GetActiveSubscriptionImpl(subscriptions))
        // flowOf with no arguments completes without emitting, so neither episodes nor show
        // details ever arrive from these two.
        val episodes = object : GetEpisodes {
            override fun getEpisodes(showId: String, seasonId: String) = flowOf<Result<List<Episode>>>()
        }
        val shows = object : GetShowDetailsUseCase {
            override fun invoke(showId: String) = flowOf<Result<Show>>()
        }
        val device = DeviceInfo("maker", "model", "Android", "15", "35", "uuid", "id", "android", DeviceType.Mobile, "1080x1920", "agent")
        return BrightcoveViewModel(
            Dispatchers.IO, SavedStateHandle(mapOf("KEY_ARG_MEDIA" to media)), ApplicationConfigProvider(control, 0),
            WatchProgressUseCase(favorites, 2), catalog, AppInfo("Elevate", "1.0", "tv.app1001.android"), episodes,
            auth, DataSourceProviderImpl(preferences), ConnectivityManagerImpl(manager),
            LocalMuidRepositoryImpl(account), shows, device, preferences, GetStarzplayContentTokenImpl(subscriptions),
        )
    }

    /**
     * Polls up to 300 times, draining the main looper and sleeping 10 ms between tries, which
     * gives at least about 3 s. It returns the first state that is not Expired, so an early
     * Loading is returned at once. If the state stays Expired, the caller's cast or equality check
     * fails.
     */
    private fun BrightcoveViewModel.awaitStream(): PlaybackResult {
        repeat(300) {
            shadowOf(Looper.getMainLooper()).idle()
            if (streamState.value != PlaybackResult.Expired) return streamState.value
            Thread.sleep(10)
        }
        return streamState.value
    }

    @Test
    fun movieGetsItsVideoAndABookmarkPast90PercentIsStoredAsFullyWatched() = runBlocking {
        val viewModel = viewModel(MovieMedia(Movie(id = "m-desert-road", title = "The Desert Road", duration = 6_240_000)))
        viewModel.startPlayback()
        // The cast throws ClassCastException when playback ends in any other result, which fails
        // the test.
        val result = viewModel.awaitStream() as PlaybackResult.Success
        assertEquals("m-desert-road", result.video.properties["id"])
        assertEquals("m-desert-road", viewModel.eventProperties["contentId"])

        // 6_000_000 of 6_240_000 ms is about 96 %, past the 90 % mark, so the stored progress is
        // expected to be 1f instead of 0.96.
        viewModel.updateBookmark(6_000_000, 6_240_000)
        val watched = WatchProgressUseCase(favorites, 2)
        var listed = watched.observeSession().first()
        // The bookmark is written in the background, so the list is re-read up to 100 times, 20 ms
        // apart (about 2 s), until it is no longer empty.
        repeat(100) { if (listed.isEmpty()) { Thread.sleep(20); listed = watched.observeSession().first() } }
        assertEquals(listOf("m-desert-road"), listed.map { it.id })
        assertEquals(1f, (listed.single() as Movie).watchedProgress)
    }

    @Test
    fun episodeIntroAndCreditTimesComeFromItsCuePointsPlusTheConfiguredDelays() {
        // The expected numbers are built as cue time plus configured delay: the 30 s intro cue
        // plus timeDelayToShowSkipIntro 2 gives 32_000 ms, the credits at 44 min plus
        // skipNextEpisodeCountDownDelay 1 gives 2_641_000 ms, and the intro end at 90 s carries no
        // delay.
        val viewModel = viewModel(EpisodeMedia(Episode(id = "s-old-city-s1-e1"), emptyList()))
        viewModel.startPlayback()
        assertTrue(viewModel.awaitStream() is PlaybackResult.Success)
        val state = viewModel.playerState.value
        assertEquals(30_000L + 2_000L, state.introStartTimeMs)
        assertEquals(90_000L, state.introEndTimeMs)
        assertEquals(44 * 60_000L + 1_000L, state.creditStartTimeMs)
    }

    @Test
    fun unknownVideoIsEmptyOnlineAndLoadingOffline() {
        // Before online() the device counts as offline, and the unknown id is expected to stay
        // Loading. After online() a fresh view model is expected to reach Empty.
        assertEquals(PlaybackResult.Loading, viewModel(MovieMedia(Movie(id = "m-missing"))).apply { startPlayback() }.awaitStream())
        online()
        assertEquals(PlaybackResult.Empty, viewModel(MovieMedia(Movie(id = "m-missing"))).apply { startPlayback() }.awaitStream())
    }

    /** Starts the player activity on [media] and waits until its video is set. */
    private fun launch(media: Media = desertRoad): ActivityController<PlayerActivity> {
        // The controller is recorded before setup, so stop() can tear it down even if setup or the
        // wait fails.
        val controller = Robolectric.buildActivity(PlayerActivity::class.java).also { launched += it }
        controller.get().setTheme(R.style.Theme_Elevate)
        // The key matches the one the default ViewModelProvider uses for this class, so when the
        // activity asks for BrightcoveViewModel during onCreate it gets this instance instead of
        // creating its own. It must be stored before setup().
        controller.get().viewModelStore.put("androidx.lifecycle.ViewModelProvider.DefaultKey:" + BrightcoveViewModel::class.java.canonicalName, viewModel(media))
        val activity = controller.setup().get()
        // Waits up to 300 rounds of 10 ms plus a looper drain for the video to be set. It returns
        // even if the video is still null, and the tests' assertions catch that.
        repeat(300) { if (activity.baseVideoView.currentVideo == null) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        return controller
    }

    /**
     * 6_240_000 ms is 104 minutes, which the controls are expected to show as the label 1:44:00.
     */
    private val desertRoad = MovieMedia(Movie(id = "m-desert-road", title = "The Desert Road", duration = 6_240_000))

    @Test
    fun playerActivityPlaysTheMovieAndPausingSavesTheBookmark(): Unit = runBlocking {
        val controller = launch()
        val activity = controller.get()
        assertEquals("m-desert-road", activity.baseVideoView.currentVideo?.properties?.get("id"))
        // Moves the looper clock 3 s, so the expected position after 3 s of playback lies between
        // 2_500 and 3_000 ms.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(activity.baseVideoView.isPlaying)
        assertTrue(activity.baseVideoView.currentPositionLong in 2_500L..3_000L)

        // Pausing the activity is expected to save the bookmark, which is then polled for in the
        // same way as in the view-model test.
        controller.pause()
        assertFalse(activity.baseVideoView.isPlaying)
        val watched = WatchProgressUseCase(favorites, 2)
        var listed = watched.observeSession().first()
        repeat(100) { if (listed.isEmpty()) { Thread.sleep(20); listed = watched.observeSession().first() } }
        assertEquals(listOf("m-desert-road"), listed.map { it.id })
        controller.stop().destroy()
    }

    /** Clicks the [n]th clickable node on screen (overlay: 0 back, 1 settings, 2 share, 3 rewind, 4 play/pause, 5 forward). */
    private fun AppDriver.press(n: Int) =
        nodes().filter { it.config.getOrNull(SemanticsActions.OnClick) != null }[n].config[SemanticsActions.OnClick].action!!.invoke()

    /** Shows the controls with a tap on the video. */
    private fun showControls(activity: PlayerActivity) = AppDriver(activity).apply { activity.baseVideoView.performClick(); waitFor(300) }

    @Test
    fun controlsOverTheVideoPlayPauseRewindForwardAndTheSeekBarChangeTheTimeLabels() {
        val activity = launch().get()
        val view = activity.baseVideoView
        val driver = showControls(activity)
        assertTrue(driver.texts().containsAll(listOf("The Desert Road", "1:44:00", "Autoplay")))
        driver.press(4)
        assertFalse(view.isPlaying)
        val paused = view.currentPositionLong
        driver.press(5)
        driver.waitFor(100)
        // The forward button is expected to jump exactly 10_000 ms, and the label to show that
        // time as formatted by StringUtil.stringForTime.
        assertEquals(paused + 10_000, view.currentPositionLong)
        assertTrue(StringUtil.stringForTime(paused + 10_000) in driver.texts())
        driver.press(3)
        assertEquals(paused, view.currentPositionLong)

        // These events imitate a drag on the seek bar: progress at 600_000 ms should show 10:00
        // while dragging, and only the seekTo after the drag stops moves the position.
        view.eventEmitter.emit("seekbarDraggingStart")
        view.eventEmitter.emit("seekbarDraggingProgress", mapOf("seekProgressLong" to 600_000L))
        driver.waitFor(100)
        assertTrue("10:00" in driver.texts())
        view.eventEmitter.emit("seekbarDraggingStop")
        view.eventEmitter.emit("seekTo", mapOf("seekPosition" to 600_000L))
        assertEquals(600_000L, view.currentPositionLong)
        driver.press(4)
        assertTrue(view.isPlaying)
    }

    @Test
    fun titleBarSharesTheMovieAndBackFinishes() {
        val activity = launch().get()
        val driver = showControls(activity)
        driver.press(2)
        // The share button starts a chooser; the shared text sits in the wrapped intent under
        // EXTRA_INTENT, and it ends in the title with dashes followed by the id.
        val chooser = shadowOf(activity).nextStartedActivity
        val shared = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!.getStringExtra(Intent.EXTRA_TEXT)
        assertTrue(shared!!.endsWith("/The-Desert-Road/m-desert-road"))
        driver.press(0)
        assertTrue(activity.isFinishing)
    }

    @OptIn(ExperimentalComposeUiApi::class)
    @Test
    fun settingsPanelSelectsTheAudioTrackByIdAndTurnsOnTheChosenCaptions() {
        val activity = launch().get()
        val view = activity.baseVideoView
        val driver = showControls(activity)
        driver.press(1)
        driver.waitFor(300)
        assertFalse(view.isPlaying)
        driver.tap("English") // audio tracks come first: Arabic, English
        assertEquals("en", view.selectedAudioTrack)
        assertTrue(view.isPlaying)

        driver.press(1)
        driver.waitFor(300)
        // Lays out the reopened panel, as Compose's test rule does (Robolectric draws no frames).
        ((activity.trackSelectionDialog.getChildAt(0) as ViewGroup).getChildAt(0) as ViewRootForTest).measureAndLayoutForTest()
        // English appears in both lists, so the last matching node belongs to the captions list.
        // The text node is not clickable itself, so the code climbs its parents to the first node
        // with OnClick.
        driver.nodes().last { it.config.getOrNull(SemanticsProperties.Text)?.firstOrNull()?.text == "English" }
            .let { generateSequence(it) { n -> n.parent }.first { n -> n.config.getOrNull(SemanticsActions.OnClick) != null } }
            .config[SemanticsActions.OnClick].action!!.invoke() // captions: None, English, Arabic
        assertTrue(view.isClosedCaptioningEnabled)
        // Index 1 in the list None, English, Arabic is English.
        assertEquals(1, view.closedCaptioningController.selectedCaptions)
    }

    private val oldCity = listOf(Episode(id = "s-old-city-s1-e1"), Episode(id = "s-old-city-s1-e2"))

    @Test
    fun skipIntroSeeksToTheEndOfTheIntro() {
        val activity = launch(EpisodeMedia(oldCity[0], oldCity)).get()
        val driver = AppDriver(activity)
        // 40_000 ms lies inside the intro window of 32_000 to 90_000 ms from the cue-point test,
        // so the Skip button is expected on screen.
        activity.baseVideoView.seekTo(40_000)
        driver.waitFor(300)
        driver.tap("Skip")
        // After Skip, the position is expected to equal the intro end time.
        assertEquals(90_000L, activity.baseVideoView.currentPositionLong)
    }

    @Test
    fun anEpisodeAtItsCreditsCountsDownAndAutoplaysTheNextEpisode() {
        val activity = launch(EpisodeMedia(oldCity[0], oldCity)).get()
        val driver = AppDriver(activity)
        // This is the credit start time, 2_641_000 ms, so the next-episode countdown is expected
        // to appear.
        activity.baseVideoView.seekTo(44 * 60_000L + 1_000L)
        driver.waitFor(300)
        assertTrue("Next episode in" in driver.texts())
        // Polls up to 500 times, 10 ms apart (about 5 s), for the countdown to finish and the
        // second episode's video to load.
        repeat(500) { if (activity.baseVideoView.currentVideo?.properties?.get("id") != "s-old-city-s1-e2") { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals("s-old-city-s1-e2", activity.baseVideoView.currentVideo?.properties?.get("id"))
    }
}
