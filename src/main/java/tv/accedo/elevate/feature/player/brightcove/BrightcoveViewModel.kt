/*
 * Backs a Brightcove player screen: it reads the media and optional theme colours from saved
 * state, builds the first PlayerViewState from the application configuration, and then resolves a
 * stream. Starzplay content uses the token already on the asset; other content is looked up in the
 * Brightcove catalog, and the result goes to a BrightcoveVideoListener callback. Player, stream,
 * query and connectivity state are exposed as read-only StateFlows. Bookmark writes run in a
 * private scope, and each call cancels the write still pending from the call before.
 * eventProperties collects analytics values for the current media and playhead.
 */
package tv.accedo.elevate.feature.player.brightcove

import provider.DataSourceProviderImpl
import android.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.auth.AuthRepository
import app.analytics.toEventProperties
import app.auth.MuidRepository
import app.localization.LocalizationSettings
import app.localization.toLayoutDirection
import app.availability.AvailabilityState
import connection.ConnectionStateProvider
import app.player.PlayerEventHandler
import app.player.PlayerViewState
import app.repository.UserAppPreferencesDataSource
import app.theme.Accent
import app.theme.AlternativeBackground
import app.theme.Background
import app.theme.ColorOnAccent
import app.theme.ColorOnBackground
import app.theme.DialogBackground
import app.theme.DialogBackgroundVariant
import app.theme.ElevateColorPalette
import app.theme.Error
import app.theme.ErrorVariant
import app.theme.Overlay
import com.brightcove.player.Sdk
import com.brightcove.player.edge.Catalog
import com.brightcove.player.event.Event
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.event.EventEmitterImpl
import com.brightcove.player.network.HttpRequestConfig
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import timber.log.Timber
import tv.accedo.elevate.domain.model.AuthState
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Media
import tv.accedo.elevate.domain.model.MediaAsset
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.Trailer
import tv.accedo.elevate.domain.model.TrailerMedia
import tv.accedo.elevate.domain.model.device.AppInfo
import tv.accedo.elevate.domain.model.device.DeviceInfo
import session.GetShowDetailsUseCase
import usecase.GetEpisodes
import usecase.GetStarzplayContentToken
import usecase.impl.ApplicationConfigProvider
import usecase.impl.WatchProgressUseCase

@HiltViewModel
public class BrightcoveViewModel @Inject constructor(
    dispatcher: CoroutineDispatcher,
    savedStateHandle: SavedStateHandle,
    internal val configProvider: ApplicationConfigProvider,
    private val bookmarkRepository: WatchProgressUseCase,
    private val catalog: Catalog,
    internal val appInfo: AppInfo,
    private val playerSettings: GetEpisodes,
    authRepository: AuthRepository,
    private val sessionTracker: DataSourceProviderImpl,
    internal val connectivityManager: ConnectionStateProvider,
    private val muidService: MuidRepository,
    private val userSettings: GetShowDetailsUseCase,
    internal val deviceInfo: DeviceInfo,
    internal val sessionStore: UserAppPreferencesDataSource,
    internal val playbackTracker: GetStarzplayContentToken,
) : ViewModel() {
    internal var eventEmitter: EventEmitter = EventEmitterImpl()
    /**
     * Separate from viewModelScope, with a SupervisorJob so one failed bookmark write does not
     * cancel the scope; nothing in this class cancels it.
     */
    private val scope: CoroutineScope = CoroutineScope(dispatcher + SupervisorJob())

    /**
     * Errors from the repository fall back to Anonymous, and eager sharing gives subscribers a
     * value at once.
     */
    internal val authState: StateFlow<AuthState> = authRepository.observeAuthState()
        .catch { emit(AuthState.Anonymous) }
        .stateIn(viewModelScope, SharingStarted.Eagerly, AuthState.Anonymous)

    /**
     * ARGB ints keyed by palette field name; a missing map or key leaves that colour at its
     * default.
     */
    private val themeMap = savedStateHandle.get<Map<String, Int>>("KEY_ARG_THEME") ?: emptyMap()

    /**
     * When no media was passed, the initial state has isError set and startPlayback returns
     * without doing anything.
     */
    internal var media: Media? = savedStateHandle.get<Media>("KEY_ARG_MEDIA")
    internal var mediaAsset: MediaAsset? = media?.asset

    internal val googleImaCustomVast: String
    internal val cuePointsFallback: String
    internal val storeUrlAndroid: String

    internal val skipIntroDelayMs: Int
    internal val skipIntroDisplayIntervalMs: Int
    internal val skipNextCountdownMs: Int
    internal val skipNextCountdownDelayMs: Int

    internal val bookmarkScope: CoroutineScope
    private var bookmarkJob: Job? = null
    internal var contentJob: Job? = null

    internal val playerStateFlow: MutableStateFlow<PlayerViewState>

    init {
        val configuration = configProvider.getApplicationConfiguration()
        googleImaCustomVast = configuration.googleImaCustomVast
        cuePointsFallback = configuration.cuePointsFallback
        storeUrlAndroid = configuration.storeUrlAndroid

        // Configuration gives these in seconds; for example, 5 becomes 5000 ms.
        skipIntroDelayMs = configuration.timeDelayToShowSkipIntro * 1000
        skipIntroDisplayIntervalMs = configuration.skipIntroDisplayInterval * 1000
        skipNextCountdownMs = configuration.skipNextEpisodeCountdownTimer * 1000
        skipNextCountdownDelayMs = configuration.skipNextEpisodeCountDownDelay * 1000

        bookmarkScope = CoroutineScope(dispatcher + SupervisorJob())

        // Each colour uses the saved-state override if present, otherwise the default palette
        // colour, converted with Color.valueOf.
        playerStateFlow = MutableStateFlow(
            PlayerViewState(
                theme = ElevateColorPalette(
                    colorOnBackground = Color.valueOf(themeMap["colorOnBackground"] ?: ColorOnBackground.toArgb()),
                    background = Color.valueOf(themeMap["background"] ?: Background.toArgb()),
                    colorOnAccent = Color.valueOf(themeMap["colorOnAccent"] ?: ColorOnAccent.toArgb()),
                    alternativeBackground = Color.valueOf(themeMap["alternativeBackground"] ?: AlternativeBackground.toArgb()),
                    overlay = Color.valueOf(themeMap["overlay"] ?: Overlay.toArgb()),
                    accent = Color.valueOf(themeMap["accent"] ?: Accent.toArgb()),
                    error = Color.valueOf(themeMap["error"] ?: Error.toArgb()),
                    errorVariant = Color.valueOf(themeMap["errorVariant"] ?: ErrorVariant.toArgb()),
                    dialogBackground = Color.valueOf(themeMap["dialogBackground"] ?: DialogBackground.toArgb()),
                    dialogBackgroundVariant = Color.valueOf(themeMap["dialogBackgroundVariant"] ?: DialogBackgroundVariant.toArgb()),
                ),
                asset = mediaAsset,
                isError = media == null,
                isTrailer = media is TrailerMedia || mediaAsset is Trailer,
                localization = configuration.localization.let { localization ->
                    LocalizationSettings(
                        layoutDirection = localization.layoutDirection.name.toLayoutDirection(),
                        strings = localization.strings,
                    )
                },
                isLiveContent = mediaAsset is Movie && (mediaAsset as Movie).isLive
            )
        )
    }

    /**
     * Must stay below the init block, because initializers run in textual order and
     * playerStateFlow is only assigned there.
     */
    public val playerState: StateFlow<PlayerViewState> = playerStateFlow.asStateFlow()

    /**
     * Starts as Expired; startPlayback moves it to Expired, StreamReady or Empty depending on the
     * content and token.
     */
    internal val streamStateFlow: MutableStateFlow<PlaybackResult> = MutableStateFlow(PlaybackResult.Expired)
    public val streamState: StateFlow<PlaybackResult> = streamStateFlow.asStateFlow()

    private val queryFlow = MutableStateFlow("")
    public val query: StateFlow<String> = queryFlow.asStateFlow()

    /**
     * Seeded with currentState so collectors see the present connectivity before the flow emits.
     */
    public val connectedState: StateFlow<AvailabilityState> = connectivityManager.connectionState
        .stateIn(viewModelScope, SharingStarted.Eagerly, connectivityManager.currentState)

    /**
     * Appended to every property set built in startPlayback; the version is read from the SDK at
     * runtime.
     */
    private val analyticsProperties = mapOf(
        "videoPlayer" to "Exampleco BrightcovePlayer",
        "videoPlayerVersion" to Sdk.getVersionName(),
    )
    /**
     * LinkedHashMap keeps insertion order; startPlayback clears and refills it, and
     * onPlayheadPosition updates the position entry.
     */
    internal val eventProperties = LinkedHashMap<String, String>()
    private val videoListener = PlayerEventHandler(this, 0)
    /**
     * Receives the asynchronous result of catalog.findVideoByID.
     */
    private val catalogCallback = BrightcoveVideoListener(this)

    public fun startPlayback() {
        val media = mediaAsset ?: return

        // Timber.tag applies only to the next log call on this thread, so the id is logged under
        // "media".
        Timber.tag("media")
        Timber.d(media.id)

        val properties = media.toEventProperties().toMutableMap()
        // streamUrl mirrors playbackUrl, or an empty string when the asset has none.
        properties["streamUrl"] = properties["playbackUrl"] ?: ""
        properties["fullScreen"] = "true"
        eventProperties.clear()
        // With map plus, analyticsProperties win any key clash with the asset's properties.
        eventProperties.putAll(properties + analyticsProperties)

        // Episode is checked first, then Movie; any other asset type yields a null token and
        // therefore Empty.
        if (media.isStarzplayContent) {
            val token = if (media is Episode) {
                media.mpegStreamDetails
            } else {
                (media as? Movie)?.mpegStreamDetails
            }

            if (token != null) {
                // StreamReady is set from a launched coroutine, while Empty below is set
                // synchronously.
                viewModelScope.launch {
                    streamStateFlow.update { PlaybackResult.StreamReady(token) }
                }
            } else {
                streamStateFlow.update { PlaybackResult.Empty }
            }
        } else {
            val assetId = media.id
            // Clears any earlier result from a previous media while the catalog lookup runs.
            streamStateFlow.update { PlaybackResult.Expired }
            val properties = HttpRequestConfig.Builder()
            val deliveryRuleId = configProvider.getApplicationConfiguration().deliveryRuleId
            // config_id is sent only when a delivery rule is configured; an empty id leaves the
            // request without it.
            if (deliveryRuleId.isNotEmpty()) {
                properties.addQueryParameter("config_id", deliveryRuleId)
            }
            // Returns immediately; the video or error reaches catalogCallback later.
            catalog.findVideoByID(assetId, properties.build(), catalogCallback)
        }
    }

    /**
     * A failed request is printed and yields an empty string, as does a result with a null muid.
     */
    public suspend fun getUserMuid(): String =
        muidService.createUserMuid()
            .onFailure { it.printStackTrace() }
            .getOrNull()?.muid.orEmpty()

    /**
     * Skipped only when the media itself is TrailerMedia; the asset type is not checked here.
     */
    public fun updateBookmark(position: Long, duration: Long) {
        if (media !is TrailerMedia) {
            // Cancelling the previous job means rapid calls leave only the latest write running.
            bookmarkJob?.cancel()
            bookmarkJob = scope.launch {
                // Example: position 95000 and duration 100000 give 0.95, so 100000 of 100000 is
                // stored; a zero duration makes this Infinity or NaN, which store the duration or
                // the position respectively.
                val progress = position.toFloat() / duration
                mediaAsset?.let { asset ->
                    // Past 90% the content is stored as fully watched
                    if (progress > 0.9f) {
                        bookmarkRepository.updateWatchedProgress(asset, duration, duration)
                    } else {
                        bookmarkRepository.updateWatchedProgress(asset, position, duration)
                    }
                }
            }
        }
    }

    /**
     * Plays [next] (the following episode) in this player: it becomes the current media, the
     * view state shows its asset with the intro and credit times cleared, and playback starts.
     */
    public fun frameContentAndStartPlayback(next: Media) {
        media = next
        mediaAsset = next.asset
        playerStateFlow.update {
            // Intro and credit times go to the Int.MIN_VALUE sentinel, and both overlays are
            // hidden, so the previous episode's markers do not carry over.
            it.copy(asset = next.asset, introStartTimeMs = Int.MIN_VALUE.toLong(), introEndTimeMs = Int.MIN_VALUE.toLong(),
                creditStartTimeMs = Int.MIN_VALUE.toLong(), skipIntroButtonVisibility = false, nextEpisodeCounterVisibility = false)
        }
        // Runs after the fields are swapped, so it plays the new mediaAsset and rebuilds
        // eventProperties for it.
        startPlayback()
    }

    public fun onPlayheadPosition(event: Event) {
        // The value is cast to Long, so a value of another type throws; a missing key leaves the
        // previous position in place.
        event.properties["playheadPositionLong"]?.let { playheadPosition ->
            eventProperties["position"] = (playheadPosition as Long).toString()
        }
    }
}
