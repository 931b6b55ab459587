/*
 * Hosts a Compose track-selection panel inside a classic View hierarchy. The outer layout lazily
 * builds one inner compose view whose properties are all snapshot state. showTracks writes
 * indices, track lists and callbacks into that state, and the inner view's Content reads them to
 * draw the panel. Nothing appears until refresh attaches the inner view, and removeDialogView
 * detaches it. While it is attached, later showTracks calls recompose the panel in place.
 */
package tv.accedo.elevate.feature.player.core

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.ui.Modifier
import app.theme.AppColors
import app.theme.ElevateLocals
import app.theme.ElevateTheme
import app.theme.appTypography
import app.theme.arabicTypography
import app.theme.defaultTypography
import app.ui.trackSelectionPanel

class TrackSelectionDialog(context: Context, attrs: AttributeSet?) :
    FrameLayout(context, attrs) {

    /**
     * Kept as a Lazy so a single inner view is built on first use and then reused by showTracks,
     * refresh and removeDialogView.
     */
    private val dialogViewLazy: Lazy<OneStyleDialogView> =
        lazy { OneStyleDialogView(context) }

    private val oneStyleDialogView: OneStyleDialogView by dialogViewLazy

    /**
     * Reading the property here also forces creation of the inner view. The instance and its state
     * survive, so refresh can re-add it.
     */
    fun removeDialogView() {
        removeView(oneStyleDialogView)
    }

    /**
     * Only writes state; the panel shows nothing until refresh adds the view. Indices are passed
     * through unchecked.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun showTracks(
        _audioTrackSelectedIndex: Int,
        _subtitleTrackSelectedIndex: Int,
        _videoQualityIndex: Int,
        _audioTracks: List<String>,
        _subtitleTracks: List<String>,
        _qualityTracks: ArrayList<String>,
        _onClickClose: () -> Unit,
        _onClickAudio: (Int) -> Unit,
        _onClickSubtitle: (Int) -> Unit,
        _onClickVideoSize: (Int) -> Unit
    ) {
        oneStyleDialogView.audioTrackSelectedIndex = _audioTrackSelectedIndex
        oneStyleDialogView.subtitleTrackSelectedIndex = _subtitleTrackSelectedIndex
        oneStyleDialogView.videoQualityIndex = _videoQualityIndex
        oneStyleDialogView.audioTracks = _audioTracks
        oneStyleDialogView.subtitleTracks = _subtitleTracks
        oneStyleDialogView.qualityTracks = _qualityTracks
        oneStyleDialogView.onClickClose = _onClickClose
        oneStyleDialogView.onClickAudio = _onClickAudio
        oneStyleDialogView.onClickSubtitle = _onClickSubtitle
        oneStyleDialogView.onClickVideoSize = _onClickVideoSize

        // Consume touches so they don't pass through the dialog.
        oneStyleDialogView.setOnTouchListener { view, motionEvent ->
            true
        }
    }

    /**
     * Removing first keeps addView from failing when the view already has this parent, so refresh
     * can be called any number of times.
     */
    fun refresh() {
        removeView(oneStyleDialogView)
        addView(oneStyleDialogView)
    }

    companion object {
        const val DEFAULT_STYLE = 0
    }

    /**
     * Every property is backed by mutableStateOf, so assigning it from the outer layout schedules
     * a recomposition of Content.
     */
    inner class OneStyleDialogView internal constructor(context: Context) :
        AbstractComposeView(context, null, 0) {
        /**
         * Passed to AppColors.withColorsMap on every composition; showTracks never sets it.
         */
        var theme: Map<String, Int> by mutableStateOf(emptyMap())
        /**
         * Only the value "ar" changes behaviour; any other code selects the default typography.
         */
        var localeCode: String by mutableStateOf("")
        /**
         * The three indices start at -1 until showTracks supplies real ones.
         */
        var audioTrackSelectedIndex: Int by mutableStateOf(-1)
        var subtitleTrackSelectedIndex: Int by mutableStateOf(-1)
        var videoQualityIndex: Int by mutableStateOf(-1)
        var audioTracks: List<String> by mutableStateOf(emptyList())
        var subtitleTracks: List<String> by mutableStateOf(emptyList())
        var qualityTracks: List<String> by mutableStateOf(emptyList())
        /**
         * The callbacks start as shared no-op objects, so the panel can invoke them safely before
         * showTracks runs.
         */
        var onClickClose: () -> Unit by mutableStateOf(EmptyClickHandler)
        var onClickAudio: (Int) -> Unit by mutableStateOf(VideoIndexHandler)
        var onClickSubtitle: (Int) -> Unit by mutableStateOf(SubtitleIndexHandler)
        var onClickVideoSize: (Int) -> Unit by mutableStateOf(VideoSizeIndexHandler)

        init {
            // Composition lifetime follows the library's default strategy, which is tied to the
            // view's attachment to a window.
            setViewCompositionStrategy(ViewCompositionStrategy.Default)
        }

        @Composable
        override fun Content() {
            val colors = AppColors().withColorsMap(theme)
            val localeState = appTypography
            // Arabic uses its own typography
            localeState.typography =
                if (localeCode == "ar") arabicTypography else defaultTypography
            ElevateTheme(colors, localeState) {
                // The arguments after modifier are positional. This order, with the subtitle
                // callback before the audio one, must match trackSelectionPanel's parameter list.
                trackSelectionPanel(
                    modifier = Modifier.fillMaxSize().background(
                        ElevateLocals.LocalElevateColorPalette.current.background
                    ),
                    audioTrackSelectedIndex,
                    subtitleTrackSelectedIndex,
                    videoQualityIndex,
                    audioTracks,
                    subtitleTracks,
                    qualityTracks,
                    onClickClose,
                    onClickSubtitle,
                    onClickAudio,
                    onClickVideoSize
                )
            }
        }
    }
}
