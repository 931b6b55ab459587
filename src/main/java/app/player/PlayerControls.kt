/*
 * Builds a video player overlay with Compose: playerOverlay fills the screen with a Box, puts the
 * title bar along its top edge and anchors the control panel to its bottom centre. Every piece
 * reads flags from PlayerViewState to decide what to draw. Live content drops seeking and the time
 * labels, and shows a full bar and a live badge instead. Trailers drop sharing and the autoplay
 * toggle. User actions go back out through callback lambdas that default to no-ops, so the caller
 * owns all playback state and must pass in an updated state for the UI to change.
 */
package app.player

import app.analytics.Analytics
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Switch
import androidx.compose.material.SwitchDefaults
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.CheckCircle
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ElevateLocals.LocalElevateColorPalette
import app.theme.appTypography
import app.cast.RouteButton
import tv.app1001.android.R

/**
 * Lays out the bottom panel: a top row, a time row, then the buttons, with the autoplay toggle on
 * the same line as the buttons. The top row is the live bar or a spacer, and the time row is the
 * time labels. Which buttons appear depends on whether the content is live.
 */
@Composable
fun controlsLayout(
  modifier: Modifier = Modifier,
  playerState: PlayerViewState,
  controlViewState: MediaControlViewState,
  playPauseIcon: Painter,
  onPlayPauseClick: () -> Unit = { },
  onRewindClick: () -> Unit = { },
  onForwardClick: () -> Unit = { },
  onAutoPlayChanged: (Boolean) -> Unit = { },
  onHeightChanged: (Int) -> Unit = { }
) {
  // The controls are always laid out left to right
  CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {

    // onGloballyPositioned runs on every layout pass that places the column, so onHeightChanged
    // can fire many times with the same height in pixels. Callers should treat it as the latest
    // value, not a one-off event.
    Column(
      modifier = modifier.fillMaxWidth()
        .background(LocalElevateColorPalette.current.background)
        .onGloballyPositioned { onHeightChanged(it.size.height) },
      horizontalAlignment = Alignment.CenterHorizontally
    ) {
      // The column stacks its children in call order, so the bar or spacer always sits above the
      // time labels.
      loadingIndicator(playerState)
      timeLabels(playerState, controlViewState.progress, controlViewState.duration)
      // The button row and the autoplay toggle share one Box, so they overlap on the same line
      // instead of stacking. The row is centred and the toggle is pinned to the end.
      Box(
        modifier = Modifier.fillMaxWidth().padding(bottom = 10.dp)
      ) {
        Row(
          modifier = Modifier.align(Alignment.Center),
          horizontalArrangement = Arrangement.spacedBy(56.dp),
          verticalAlignment = Alignment.CenterVertically
        ) {
          // For live content only the play/pause button is left, and the centred row then holds
          // that single 48dp button.
          if (!playerState.isLiveContent) {
            IconButton(
              onClick = onRewindClick,
              modifier = Modifier.size(28.dp)
            ) {
              Icon(
                painter = painterResource(R.drawable.ic_rewind),
                contentDescription = null
              )
            }
          }
          // clip comes before background so that the press ripple and the fill both stay inside
          // the circle.
          IconButton(
            onClick = onPlayPauseClick,
            modifier = Modifier.size(48.dp).clip(CircleShape)
              .background(LocalElevateColorPalette.current.primary, CircleShape)
          ) {
            Icon(
              painter = playPauseIcon,
              contentDescription = null
            )
          }
          if (!playerState.isLiveContent) {
            IconButton(
              onClick = onForwardClick,
              modifier = Modifier.size(28.dp)
            ) {
              Icon(
                painter = painterResource(R.drawable.ic_forward),
                contentDescription = null
              )
            }
          }
        }
        // autoPlayRow draws nothing for live content or trailers, so the Box then holds only the
        // button row.
        autoPlayRow(
          playerState,
          onAutoPlayChanged,
          Modifier.align(Alignment.CenterEnd).padding(horizontal = 10.dp)
        )
      }
    }
  }
}


@Composable
fun loadingIndicator(
  playerState: PlayerViewState
) {
  // For live content the Slider is fixed at 1f and its onValueChange is empty. Any drag snaps
  // straight back, and all tracks share the primary colour, so it shows as a solid bar.
  if (playerState.isLiveContent) {
    // Live content always shows a full bar
    Slider(
      value = 1f,
      onValueChange = { },
      modifier = Modifier.padding(horizontal = 10.dp),
      colors = SliderDefaults.colors(
        thumbColor = LocalElevateColorPalette.current.primary,
        activeTrackColor = LocalElevateColorPalette.current.primary,
        inactiveTrackColor = LocalElevateColorPalette.current.primary,
        activeTickColor = LocalElevateColorPalette.current.primary
      )
    )
  } else {
    // Without the live bar, an 18dp spacer still takes up a row above the time labels.
    Spacer(modifier = Modifier.fillMaxWidth().height(18.dp))
  }
}

@Composable
fun liveIndicator(
  playerState: PlayerViewState
) {
  // Nothing is emitted unless the content is live, so callers can invoke this without checking.
  if (!playerState.isLiveContent) return
  Box(
    modifier = Modifier.padding(horizontal = 10.dp)
      .border(1.dp, LocalElevateColorPalette.current.accent, RoundedCornerShape(10.dp))
  ) {
    Row(
      modifier = Modifier.padding(horizontal = 10.dp, vertical = 6.dp),
      horizontalArrangement = Arrangement.spacedBy(6.dp),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      // The blue tick icon is drawn on top of a 10dp accent-filled circle.
      Icon(
        imageVector = Icons.Filled.CheckCircle,
        contentDescription = null,
        tint = Color.Blue,
        modifier = Modifier.size(10.dp).background(LocalElevateColorPalette.current.accent, CircleShape)
      )
      Text(
        stringResource(R.string.live),
        modifier = Modifier,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.body1.copy(color = Color.White)
      )
    }
  }
}

@Composable
fun BoxScope.titleBar(
  playerState: PlayerViewState,
  onBackClick: () -> Unit = { },
  onShareClick: () -> Unit = { },
  onSettingsClick: () -> Unit = { },
) {

  // The remember is keyed on the three track lists, so a new list reference rebuilds the derived
  // flag. For example, no subtitles, one audio track and no quality tracks give true, and the
  // settings button shows.
  val isTrackAvailable by remember (
    playerState.subtitleTracks, playerState.audioTracks, playerState.qualityTracks
  ) {
    derivedStateOf {
      playerState.subtitleTracks.isNotEmpty() || playerState.audioTracks.isNotEmpty() ||
          playerState.qualityTracks.isNotEmpty()
    }
  }

  Row(
    modifier = Modifier.align(Alignment.TopStart).padding(horizontal = 16.dp),
    verticalAlignment = Alignment.CenterVertically
  ) {

    // A tap first runs onBackClick and then records GoBackClickTracker. If the callback throws,
    // the tracking call is never reached.
    Image(
      painter = painterResource(R.drawable.ic_back),
      contentDescription = null,
      modifier = Modifier.padding(top = 4.dp).size(28.dp).clip(CircleShape)
        .background(LocalElevateColorPalette.current.primary, CircleShape)
        .clickable {
          onBackClick()
          Analytics.tracker().track(GoBackClickTracker)
        },
      contentScale = ContentScale.FillHeight,
      colorFilter = ColorFilter.tint(LocalElevateColorPalette.current.onBackground)
    )
    // liveIndicator returns early for non-live content, so for other content this row holds only
    // the back button.
    liveIndicator(playerState)
  }

  // A missing asset or title shows an empty string rather than hiding the Text.
  Text(
    text = playerState.asset?.title ?: "",
    modifier = Modifier.align(Alignment.TopCenter).padding(top = 8.dp),
    color = LocalElevateColorPalette.current.onBackground
  )

  Row(
    modifier = Modifier.align(Alignment.TopEnd).padding(horizontal = 16.dp)
  ) {

    RouteButton()

    // The settings button appears only when at least one of the subtitle, audio or quality lists
    // is non-empty.
    if (isTrackAvailable) {
      IconButton(
        onClick = onSettingsClick,
        modifier = Modifier.size(36.dp)
      ) {
        Icon(
          painter = painterResource(R.drawable.ic_settings),
          contentDescription = null,
          modifier = Modifier.size(36.dp),
          tint = LocalContentColor.current
        )
      }
    }

    // Trailers get no share button.
    if (!playerState.isTrailer) {
      IconButton(
        onClick = onShareClick,
        modifier = Modifier.size(36.dp)
      ) {
        Icon(
          painter = painterResource(R.drawable.ic_share),
          contentDescription = null,
          modifier = Modifier.size(36.dp),
          tint = LocalContentColor.current
        )
      }
    }
  }
}

@Composable
fun timeLabels(
  playerState: PlayerViewState,
  progress: String,
  duration: String
) {
  // The progress and duration strings come preformatted in MediaControlViewState and are shown as
  // given. Live content shows neither.
  if (playerState.isLiveContent) return
  Row(
    modifier = Modifier.fillMaxWidth().padding(horizontal = 12.dp),
    horizontalArrangement = Arrangement.SpaceBetween
  ) {

    Text(
      progress,
      style = appTypography.typography.caption,
      color = LocalElevateColorPalette.current.onBackground
    )
    Text(
      duration,
      style = appTypography.typography.caption,
      color = LocalElevateColorPalette.current.onBackground
    )
  }
}

@Composable
fun autoPlayRow(
  playerState: PlayerViewState,
  autoPlayChanged: (Boolean) -> Unit,
  modifier: Modifier = Modifier
) {
  // The toggle is shown only when the content is neither live nor a trailer.
  if (!playerState.isLiveContent && !playerState.isTrailer) {
    // A tap anywhere on the row sends the inverse of the current isAutoPlayNext value. Taps on the
    // Switch itself go through its own onCheckedChange, which sends the same value.
    Row(
      modifier = modifier.clickable { autoPlayChanged(!playerState.isAutoPlayNext) },
      verticalAlignment = Alignment.CenterVertically,
      horizontalArrangement = Arrangement.spacedBy(10.dp)
    ) {
      Text(
        stringResource(R.string.autoplay),
        modifier = Modifier,
        color = Color.White,
        fontSize = 16.sp,
        textAlign = TextAlign.Center
      )
      // A 38dp by 24dp pill, coloured primary when on and secondary when off, sits behind the
      // 34dp-wide Switch. This leaves a thin rim of the same colour around the switch.
      Box(
        modifier = Modifier.height(24.dp).width(38.dp)
          .clip(RoundedCornerShape(50.dp))
          .background(
            if (playerState.isAutoPlayNext) LocalElevateColorPalette.current.primary
            else LocalElevateColorPalette.current.secondary,
            RoundedCornerShape(50.dp)
          )
      ) {
        // The Switch is controlled: checked is read from playerState. It only flips after the
        // caller handles autoPlayChanged and passes a new state.
        Switch(
          checked = playerState.isAutoPlayNext,
          onCheckedChange = autoPlayChanged,
          modifier = Modifier.align(Alignment.Center).width(34.dp).height(24.dp),
          colors = SwitchDefaults.colors(
            checkedThumbColor = LocalElevateColorPalette.current.background,
            uncheckedThumbColor = LocalElevateColorPalette.current.background,
            uncheckedTrackColor = LocalElevateColorPalette.current.secondary,
            checkedTrackColor = LocalElevateColorPalette.current.primary
          )
        )
      }
    }
  }
}

@Composable
fun playerOverlay(
  playerState: PlayerViewState,
  playPauseIcon: Painter,
  controlViewState: MediaControlViewState,
  onBackClick: () -> Unit = { },
  onShareClick: () -> Unit = { },
  onSettingsClick: () -> Unit = { },
  onPlayPauseClick: () -> Unit = { },
  onRewindClick: () -> Unit = { },
  onForwardClick: () -> Unit = { },
  onAutoPlayChanged: (Boolean) -> Unit = { },
  onHeightChanged: (Int) -> Unit = { }
) {
  // The 28dp top padding moves the title bar down. The control panel is aligned to the bottom of
  // the same padded Box.
  Box(
    modifier = Modifier.fillMaxSize().padding(top = 28.dp)
  ) {

    // titleBar is a BoxScope extension, so it can only be called inside this Box, where its align
    // modifiers take effect.
    titleBar(
      playerState = playerState,
      onBackClick = onBackClick,
      onShareClick = onShareClick,
      onSettingsClick = onSettingsClick
    )
    // The panel is drawn after the title bar, so where the two overlap the panel is on top.
    controlsLayout(
      modifier = Modifier.align(Alignment.BottomCenter),
      playerState = playerState,
      controlViewState = controlViewState,
      playPauseIcon = playPauseIcon,
      onPlayPauseClick = onPlayPauseClick,
      onRewindClick = onRewindClick,
      onForwardClick = onForwardClick,
      onAutoPlayChanged = onAutoPlayChanged,
      onHeightChanged = onHeightChanged
    )

  }
}
