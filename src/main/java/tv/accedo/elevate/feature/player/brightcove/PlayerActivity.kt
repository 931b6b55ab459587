package tv.accedo.elevate.feature.player.brightcove

import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import dagger.hilt.android.internal.managers.ActivityComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import android.app.AlertDialog
import android.app.Dialog
import android.os.Bundle
import android.view.View
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.activity.viewModels
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.lifecycleScope
import app.player.AdPlayToggle
import app.player.AdsControls
import app.player.AudioTrackSelectedHandler
import app.player.CaptionSelectedHandler
import app.player.ControlsVisibilityAnimation
import app.player.DismissAndResumeAction
import app.player.PlayerControlsContent
import app.player.SubtitleSelectedHandler
import app.cache2.AppUtils
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import app.player.BrightcoveEventHandler
import app.player.PlayerActivityEventListener
import app.player.PlayerClickListener
import app.player.PlayerController
import app.player.PlayerEventHandler
import app.player.PlayerEventListener
import app.player.PlayerViewState
import app.player.ProgressEventListener
import app.player.SeekControls
import app.player.SeekBarEventListener
import app.player.SeekToLambda
import app.theme.ElevateTheme
import app.theme.appColors
import com.brightcove.ima.GoogleIMAComponent
import com.brightcove.player.event.EventEmitter
import com.brightcove.player.model.DeliveryType
import com.brightcove.player.model.Source
import com.brightcove.player.model.SourceCollection
import com.brightcove.player.model.Video
import com.brightcove.player.view.BaseVideoView
import com.brightcove.player.view.BrightcoveExoPlayerVideoView
import com.google.ads.interactivemedia.v3.api.ImaSdkFactory
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update
import app.strings.StringResolver
import formatting.SubtitleFormatter
import tv.accedo.vdk.chromecast.CastDelegate
import tv.accedo.vdk.chromecast.ConnectionState
import kotlinx.coroutines.launch
import tv.accedo.elevate.feature.player.core.TrackSelectionDialog
import tv.app1001.android.R

/**
 * The player screen that ElevateActivity.playMedia starts (the manifest meta-data
 * "tv.accedo.elevate.player.intent.LAUNCH" names it). Its view model reads the Media extra
 * KEY_ARG_MEDIA and the theme extra KEY_ARG_THEME. It hosts the video view, the ad close button,
 * the track selection panel and the Compose controls, registers the player's event listeners,
 * plays the stream its view model resolves (catalogue video or partner-token stream), and saves
 * the watch position when it pauses.
 */
class PlayerActivity : AppCompatActivity(), GeneratedComponentManager<Any> {
    val viewModel: BrightcoveViewModel by viewModels()

    /** The activity's component, built on first use as Hilt's generated activity base does. */
    private val componentManager by lazy { ActivityComponentManager(this) }

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    /** The view model comes from the app's view-model factories (ViewModelFactories). */
    override val defaultViewModelProviderFactory: ViewModelProvider.Factory
        get() = DefaultViewModelFactories.getActivityFactory(this, super.defaultViewModelProviderFactory)

    lateinit var baseVideoView: BaseVideoView
        private set
    lateinit var adCloseButton: View
        private set
    lateinit var trackSelectionDialog: TrackSelectionDialog
        private set
    lateinit var playerController: PlayerController
        private set

    /** The ad plugin, set up by [enableAdsPlayback] once the video is ready. */
    var imaPlugin: GoogleIMAComponent? = null
    val imaSdkFactory: ImaSdkFactory = ImaSdkFactory.getInstance()
    var errorDialog: Dialog? = null

    val eventEmitter: EventEmitter get() = baseVideoView.eventEmitter

    /** The cast session state; a session that connects while the player is open takes over its video. */
    val castDelegate by lazy { CastDelegate(this) }

    /** Texts of the cast metadata (the episode subtitle). */
    val stringProvider: SubtitleFormatter by lazy { StringResolver(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val root = FrameLayout(this)
        baseVideoView = BrightcoveExoPlayerVideoView(this)
        // The view model's emits (analytics base params, cue points, markers) go to this view.
        viewModel.eventEmitter = baseVideoView.eventEmitter
        playerController = PlayerController(baseVideoView, lifecycleScope, onHide = {
            viewModel.playerStateFlow.update { it.copy(mediaControlVisibility = false) }
        })
        // The overlay's title bar and autoplay switch act through the controls' controller.
        playerController.seekBack = { finish() }
        playerController.seekForward = { viewModel.mediaAsset?.let { AppUtils.shareAsset(it, this, 1) } }
        playerController.toggleMute = { showTrackSelection() }
        playerController.onSeek = { on -> viewModel.playerStateFlow.update { it.copy(isAutoPlayNext = on) } }
        // A tap on the video shows the controls, which hide again after a while.
        baseVideoView.setOnClickListener {
            viewModel.playerStateFlow.update { it.copy(mediaControlVisibility = true) }
            playerController.resetHideTimer()
        }
        adCloseButton = ImageView(this).apply {
            setImageResource(R.drawable.close)
            contentDescription = "close ad"
            visibility = View.GONE
            setOnClickListener { AdPlayToggle(this@PlayerActivity).invoke() }
        }
        trackSelectionDialog = TrackSelectionDialog(this, null)
        val controls = ComposeView(this).apply {
            setContent {
                ElevateTheme(appColors) {
                    val playerState = viewModel.playerState.collectAsState()
                    val state: PlayerViewState by playerState
                    val progress = playerController.progressState.collectAsState()
                    val playPauseIcon = remember { mutableStateOf(R.drawable.ic_pause) }
                    val controlsHeight = remember { mutableStateOf(0) }
                    val overlay = remember {
                        PlayerControlsContent(controlsHeight, playPauseIcon, playerState, progress, baseVideoView, playerController)
                    }
                    ControlsVisibilityAnimation(visible = state.mediaControlVisibility) { overlay() }
                    SeekControls(playerViewState = state, seekVideoTo = SeekToLambda(this@PlayerActivity))
                    AdsControls(playerViewState = state, toggleAdsPlayPause = AdPlayToggle(this@PlayerActivity),
                        toggleAdsMuteUnMute = { viewModel.playerStateFlow.update { it.copy(adMute = !it.adMute) } })
                }
            }
        }
        root.addView(baseVideoView, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        root.addView(controls, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        root.addView(adCloseButton, FrameLayout.LayoutParams(96, 96))
        root.addView(trackSelectionDialog, FrameLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT))
        setContentView(root)

        registerListeners()
        lifecycleScope.launch { viewModel.streamState.collect(::onStream) }
        viewModel.startPlayback()
        // A cast session that connects hands the video over to the cast device (CastSessionCoroutine).
        lifecycleScope.launch {
            castDelegate.mediaStateFlow.map { it.connectionState == ConnectionState.CONNECTED }.distinctUntilChanged()
                .filter { it }.collect { CastSessionCoroutine(this@PlayerActivity).invoke() }
        }
    }

    private fun registerListeners() {
        val emitter = eventEmitter
        listOf("progress", "videoDurationChanged").forEach { emitter.on(it, ProgressEventListener(baseVideoView, playerController, 1)) }
        emitter.on("progress", ProgressEventListener(baseVideoView, playerController, 0))
        // Dragging the SDK's seek bar shows the dragged-to time; the SDK seeks when the drag ends.
        emitter.on("seekbarDraggingStart") { playerController.isDragging = true; playerController.controlsHideJob?.cancel() }
        emitter.on("seekbarDraggingProgress", SeekBarEventListener(playerController, 1))
        emitter.on("seekbarDraggingStop") { playerController.isDragging = false; playerController.resetHideTimer() }
        emitter.on("readyToPlay", PlayerEventListener(this, 1))
        emitter.on("adBreakCompleted", PlayerEventListener(this, 3))
        emitter.on("adsRequestForVideo", PlayerEventListener(this, 4))
        emitter.on("didSetSource", PlayerActivityEventListener(this, 0))
        emitter.on("readyToPlay", PlayerActivityEventListener(this, 1))
        emitter.on("didResumeContent", PlayerActivityEventListener(this, 3))
        emitter.on("adBreakStarted") { adCloseButton.visibility = View.VISIBLE }
        emitter.on("didPlay", PlayerEventHandler(viewModel, 1))
        emitter.on("didSeekTo", PlayerEventHandler(viewModel, 3))
        emitter.on("error", PlayerEventHandler(viewModel, 4))
        emitter.on("videoDurationChanged", PlayerEventHandler(viewModel, 5))
        emitter.on("progress", PlayerEventHandler(viewModel, 6))
        emitter.on("audioTracks", PlayerEventHandler(viewModel, 9))
        emitter.on("completed", PlayerEventHandler(viewModel, 10))
        emitter.on("completed", BrightcoveEventHandler(viewModel, 0))
        emitter.on("didPause", BrightcoveEventHandler(viewModel, 1))
        emitter.on("didSeekTo", BrightcoveEventHandler(viewModel, 2))
        emitter.on("adStarted", BrightcoveEventHandler(viewModel, 4))
        emitter.on("adCompleted", BrightcoveEventHandler(viewModel, 5))
        emitter.on("adBreakCompleted", BrightcoveEventHandler(viewModel, 6))
        emitter.on("adResumed", BrightcoveEventHandler(viewModel, 7))
        emitter.on("captionsLanguages", BrightcoveEventHandler(viewModel, 9))
    }

    /** Plays a resolved stream, fetches a partner token, or shows why nothing plays. */
    private fun onStream(result: PlaybackResult) {
        when (result) {
            is PlaybackResult.Success -> {
                baseVideoView.add(result.video)
                baseVideoView.start()
            }
            is PlaybackResult.StreamReady -> lifecycleScope.launch { StarzplayTokenCoroutine(viewModel, result.details).invoke() }
            is PlaybackResult.SuccessStarzplay -> {
                val source = Source(result.performVideoUrl.orEmpty(), DeliveryType.DASH)
                val asset = viewModel.mediaAsset
                baseVideoView.add(Video(mapOf("id" to asset?.id.orEmpty(), "duration" to (asset?.duration ?: 0L)),
                    setOf(SourceCollection(setOf(source), DeliveryType.DASH)), emptyList()))
                baseVideoView.start()
            }
            // Played to the end with nothing next.
            PlaybackResult.Pending -> finish()
            PlaybackResult.Expired -> Unit
            PlaybackResult.Loading, PlaybackResult.Empty, PlaybackResult.Cancelled, PlaybackResult.Unavailable -> showError(result)
        }
    }

    private fun showError(result: PlaybackResult) {
        errorDialog?.dismiss()
        val message = when (result) {
            PlaybackResult.Cancelled -> getString(R.string.geoblockContentErrorDescription)
            PlaybackResult.Loading -> getString(R.string.noInternetErrorDescription)
            else -> getString(R.string.contentDetailUnavailable)
        }
        errorDialog = AlertDialog.Builder(this).setMessage(message).create().also { dialog ->
            dialog.setOnDismissListener { finish() }
            dialog.show()
            dialog.window?.decorView?.setOnClickListener(PlayerClickListener(this, 0))
        }
    }

    /** Pauses and opens the audio, caption and quality panel over the video. */
    private fun showTrackSelection() {
        val state = viewModel.playerState.value
        baseVideoView.pause()
        trackSelectionDialog.showTracks(
            state.selectedAudioTrackIndex, state.selectedSubtitleTrackIndex, state.selectedVideoQualityIndex,
            state.audioTracks, state.subtitleTracks, ArrayList(state.qualityTracks.map { it.first }),
            DismissAndResumeAction(this), AudioTrackSelectedHandler(this), CaptionSelectedHandler(this),
            SubtitleSelectedHandler(this, state),
        )
        trackSelectionDialog.refresh()
    }

    override fun onPause() {
        super.onPause()
        pauseAndSavePosition(this)
    }

    override fun onDestroy() {
        errorDialog?.setOnDismissListener(null)
        errorDialog?.dismiss()
        errorDialog = null
        super.onDestroy()
    }

    /** Applies the chosen quality: the stand-in view offers no renditions, so only the index is kept. */
    fun applyVideoSizeLimit(index: Int, state: PlayerViewState) {
        viewModel.playerStateFlow.update { it.copy(selectedVideoQualityIndex = index.coerceAtMost(state.qualityTracks.lastIndex)) }
    }

    companion object {
        fun getBaseVideoView(activity: PlayerActivity): BaseVideoView = activity.baseVideoView

        /** The video's renditions as quality options; the stand-in view reports none. */
        fun updateQualityOptions(activity: PlayerActivity) {
            activity.viewModel.playerStateFlow.update { it.copy(qualityTracks = emptyList(), selectedVideoQualityIndex = -1) }
        }

        /** Resumes where the user left off, when the media carries a watched position. */
        fun seekToWatchedPosition(activity: PlayerActivity) {
            val position = activity.viewModel.media?.watchedPosition ?: 0L
            if (position > 0L) activity.baseVideoView.seekTo(position)
        }

        fun restartVideoAfterAd(activity: PlayerActivity) {
            activity.adCloseButton.visibility = View.GONE
            activity.baseVideoView.seekTo(0L)
            activity.baseVideoView.start()
        }

        fun resumeAfterAd(activity: PlayerActivity) {
            activity.adCloseButton.visibility = View.GONE
            activity.baseVideoView.start()
        }

        /** The stand-in video view measures no bandwidth, so there is nothing to attach. */
        @Suppress("UNUSED_PARAMETER")
        fun attachBandwidthListener(activity: PlayerActivity) = Unit

        /** Sets up the ad plugin on the video view, once. */
        fun enableAdsPlayback(activity: PlayerActivity) {
            if (activity.imaPlugin == null) activity.imaPlugin = GoogleIMAComponent(activity.baseVideoView, activity.eventEmitter)
        }

        /** Pauses playback and stores the position as the bookmark. */
        fun pauseAndSavePosition(activity: PlayerActivity) {
            val view = activity.baseVideoView
            view.pause()
            if (view.currentVideo != null) activity.viewModel.updateBookmark(view.currentPositionLong, view.durationLong)
        }
    }
}
