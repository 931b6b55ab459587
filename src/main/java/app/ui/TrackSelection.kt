/*
 * Shows a track picker: a close button over up to three equal-width columns for audio, subtitles
 * and video quality. trackSelectionPanel adds a column only for a non-empty list. It converts the
 * caller's selected index into a list position and hands the list to trackSection. trackSection
 * draws a title and a lazy list, highlighting the row whose position equals that index. A tap
 * reports the row position back up, and the panel converts it to the caller's index before calling
 * its own callback. Nothing is remembered here, so the caller must pass new indices for the
 * highlight to move.
 */
package app.ui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.strings.StringResources
import app.theme.ColorTokens
import app.theme.ElevateLocals.LocalElevateColorPalette
import tv.app1001.android.R

/**
 * The indices use the caller's own rules. Audio is a plain position in audios. A subtitle value of
 * -1 means no subtitles. A video quality value of -1 means auto.
 */
@Composable
fun trackSelectionPanel(
    modifier: Modifier = Modifier,
    selectedAudio: Int,
    selectedSubtitle: Int,
    selectedVideoQuality: Int,
    audios: List<String>,
    subtitles: List<String>,
    videoQualities: List<String>,
    onClickClose: () -> Unit,
    onClickSubtitle: (Int) -> Unit,
    onClickAudio: (Int) -> Unit,
    onClickVideoSize: (Int) -> Unit,
) {
    Box(modifier) {
        IconButton(
            onClick = onClickClose,
            modifier = Modifier.padding(top = 16.dp, end = 16.dp).align(Alignment.TopEnd),
        ) {
            Icon(Icons.Filled.Close, contentDescription = null)
        }
        // Each column that is shown gets weight 1f, so the columns split the row equally. With two
        // non-empty lists, each column takes half the width.
        Row(Modifier.fillMaxWidth()) {
            if (audios.isNotEmpty()) {
                Box(Modifier.weight(1f)) {
                    trackSection(
                        modifier = Modifier.align(Alignment.Center),
                        title = StringResources.resolveString(R.string.audio),
                        selectedIndex = selectedAudio,
                        tracks = audios,
                        onClick = onClickAudio,
                    )
                }
            }
            // The shift works both ways. If selectedSubtitle is 2, position 3 is highlighted. If
            // selectedSubtitle is -1, the no-subtitles entry at position 0 is highlighted. Tapping
            // position 0 reports -1, and tapping position 1 reports 0.
            if (subtitles.isNotEmpty()) {
                val noSubtitle = StringResources.resolveString(R.string.noSubtitles)
                // The "no subtitles" entry comes first, so indices are shifted by one.
                val tracks = listOf(noSubtitle) + subtitles
                Box(Modifier.weight(1f)) {
                    trackSection(
                        modifier = Modifier.align(Alignment.Center),
                        title = StringResources.resolveString(R.string.subtitles),
                        selectedIndex = selectedSubtitle + 1,
                        tracks = tracks,
                        onClick = { onClickSubtitle(it - 1) },
                    )
                }
            }
            if (videoQualities.isNotEmpty()) {
                val auto = StringResources.resolveString(R.string.auto)
                // The "auto" entry comes last and maps to -1.
                val videoQualities = videoQualities + auto
                // The local list shadows the parameter, so its size includes the auto entry. With
                // three qualities the size is 4 and auto sits at position 3. A selection of -1
                // highlights position 3, tapping position 3 reports -1, and tapping position 1
                // reports 1.
                Box(Modifier.weight(1f)) {
                    trackSection(
                        modifier = Modifier.align(Alignment.Center),
                        title = StringResources.resolveString(R.string.quality),
                        selectedIndex =
                            if (selectedVideoQuality == -1) videoQualities.size - 1 else selectedVideoQuality,
                        tracks = videoQualities,
                        onClick = { onClickVideoSize(if (it == videoQualities.size - 1) -1 else it) },
                    )
                }
            }
        }
    }
}

/**
 * Works only with row positions. The row at selectedIndex gets the accent color. An index outside
 * the list highlights no row, and every row is drawn in the lightened text color.
 */
@Composable
fun trackSection(
    modifier: Modifier = Modifier,
    title: String,
    selectedIndex: Int,
    tracks: List<String>,
    onClick: (Int) -> Unit,
) {
    Column(modifier) {
        Spacer(Modifier.height(70.dp))
        val colorPalette = LocalElevateColorPalette.current
        Text(
            text = title,
            color = colorPalette.textColor,
            fontSize = 20.sp,
            lineHeight = 23.sp,
            style = MaterialTheme.typography.h6,
        )
        Spacer(Modifier.height(36.dp))
        LazyColumn {
            val paddingValues = PaddingValues(vertical = 8.dp)
            if (tracks.isNotEmpty()) {
                itemsIndexed(tracks) { index, track ->
                    val color =
                        when (selectedIndex) {
                            // A `when` branch that is a plain value matches by equality, so this
                            // reads as selectedIndex == index.
                            index ->
                                LocalElevateColorPalette.current.accent

                            else ->
                                ColorTokens.lighten(LocalElevateColorPalette.current.textColor)
                        }
                    // The padding is applied before clickable, so the 8dp vertical padding sits
                    // outside the tappable area of each row.
                    Text(
                        text = track,
                        modifier =
                            Modifier
                                .padding(paddingValues)
                                .clickable { onClick(index) },
                        color = color,
                        lineHeight = 28.sp,
                        style = MaterialTheme.typography.body1,
                    )
                }
            }
        }
    }
}
