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
    init {
        AppDriver.identifyDevice()
    }

    private val server = StubServer.start()
    private val context = RuntimeEnvironment.getApplication()
    private val users = LocalUserAuthDataSourceImpl(context)
    private val account = accountDataSource(server, users)
    private val db = LocalModule_Companion_ProvideLocalDatabaseFactory.provideLocalDatabase(context)
    private val favorites = FavoriteRepositoryImpl(
        LocalDataSourceImpl(LocalModule_Companion_ProvideLocalAssetDaoFactory.provideLocalAssetDao(db), LocalAssetMapper()), users, account,
    )

    private val manager = context.getSystemService(ConnectivityManager::class.java)!!

    @After
    fun stop() = server.stop()

    private fun online() {
        shadowOf(manager).setActiveNetworkInfo(
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED),
        )
        AppDriver.connect(context)
    }

    private fun viewModel(media: Media): BrightcoveViewModel {
        val configuration = ApplicationConfiguration(timeDelayToShowSkipIntro = 2, skipNextEpisodeCountDownDelay = 1)
        val client = OneApiClient("app-key", "device-1")
        val preferences = PreferencesDataSourceImpl(MemoryStore(emptyPreferences()))
        val sessions = SessionUseCase(SessionRepository(SessionStore()))
        val control = ControlRepositoryImpl(context, Dispatchers.IO, client, OneApiService(client), EventPublisherImpl(context, OneApiService(client)),
            ApplicationConfigurationDataSourceImpl(Dispatchers.IO, MemoryStore(configuration)), preferences, sessions, SessionPolicy(sessions))
        val catalog = Catalog.Builder(EventEmitterImpl(), "6000000000001").setBaseURL("${server.baseUrl}/playback/v1/accounts")
            .setPolicy("stub-policy-key").build()
        val local = LocalDataSourceImpl(LocalModule_Companion_ProvideLocalAssetDaoFactory.provideLocalAssetDao(db), LocalAssetMapper())
        val subscriptions = SubscriptionRepositoryImpl(account, preferences)
        val auth = AuthRepositoryImpl(account, users, local, account, GetActiveSubscriptionImpl(subscriptions))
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
        val result = viewModel.awaitStream() as PlaybackResult.Success
        assertEquals("m-desert-road", result.video.properties["id"])
        assertEquals("m-desert-road", viewModel.eventProperties["contentId"])

        viewModel.updateBookmark(6_000_000, 6_240_000)
        val watched = WatchProgressUseCase(favorites, 2)
        var listed = watched.observeSession().first()
        repeat(100) { if (listed.isEmpty()) { Thread.sleep(20); listed = watched.observeSession().first() } }
        assertEquals(listOf("m-desert-road"), listed.map { it.id })
        assertEquals(1f, (listed.single() as Movie).watchedProgress)
    }

    @Test
    fun episodeIntroAndCreditTimesComeFromItsCuePointsPlusTheConfiguredDelays() {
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
        assertEquals(PlaybackResult.Loading, viewModel(MovieMedia(Movie(id = "m-missing"))).apply { startPlayback() }.awaitStream())
        online()
        assertEquals(PlaybackResult.Empty, viewModel(MovieMedia(Movie(id = "m-missing"))).apply { startPlayback() }.awaitStream())
    }

    @Test
    fun playerActivityPlaysTheMovieAndPausingSavesTheBookmark(): Unit = runBlocking {
        val viewModel = viewModel(MovieMedia(Movie(id = "m-desert-road", title = "The Desert Road", duration = 6_240_000)))
        val controller = Robolectric.buildActivity(PlayerActivity::class.java)
        controller.get().setTheme(R.style.Theme_Elevate)
        controller.get().viewModelStore.put("androidx.lifecycle.ViewModelProvider.DefaultKey:" + BrightcoveViewModel::class.java.canonicalName, viewModel)
        val activity = controller.setup().get()
        repeat(300) { if (activity.baseVideoView.currentVideo == null) { Thread.sleep(10); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals("m-desert-road", activity.baseVideoView.currentVideo?.properties?.get("id"))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        assertTrue(activity.baseVideoView.isPlaying)
        assertTrue(activity.baseVideoView.currentPositionLong in 2_500L..3_000L)

        controller.pause()
        assertFalse(activity.baseVideoView.isPlaying)
        val watched = WatchProgressUseCase(favorites, 2)
        var listed = watched.observeSession().first()
        repeat(100) { if (listed.isEmpty()) { Thread.sleep(20); listed = watched.observeSession().first() } }
        assertEquals(listOf("m-desert-road"), listed.map { it.id })
        controller.stop().destroy()
    }
}
