/*
 * Draws the overlays of a video player screen from one PlayerViewState: an ad bar with play/pause,
 * mute, progress, time left and an ad counter, and, outside ad playback, a skip-intro button and a
 * next-episode countdown. Every value shown comes from the state, and taps leave only through the
 * callbacks passed in, so the caller owns playback. SeekControls stacks the skip button and
 * countdown in one full-size Box. Both slide and fade through ControlsVisibilityAnimation, hide
 * while ad controls are shown, and rise by 84dp while the media controls are visible.
 */
package app.player

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Slider
import androidx.compose.material.SliderDefaults
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.LineHeightStyle
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.compose.row.OutlinedButton
import tv.app1001.android.R

/**
 * Shows the ad bar only while showAdsControls is set. The caller's modifier styles the inner Row,
 * while the outer Column always fills the width with 10dp padding.
 */
@Composable
fun AdsControls(
    modifier: Modifier = Modifier,
    playerViewState: PlayerViewState,
    toggleAdsPlayPause: () -> Unit,
    toggleAdsMuteUnMute: () -> Unit
) {
    if(!playerViewState.showAdsControls){
        return
    }
    var sliderAdPosition by remember {
        mutableStateOf(0f)
    }
    // Only more than one ad picks the plural label, so a count of 0 or 1 uses the singular.
    val adText = if(playerViewState.totalAds > 1){
        stringResource(R.string.Ads)
    } else {
        stringResource(R.string.ad)
    }
    // Recomputed only when adProgress changes. adProgress is divided by 1000 before it is compared
    // with adDuration, which also bounds the slider, so the two are kept in different units.
    val adRemainingTime = remember(playerViewState.adProgress) {
        // Worked example: adDuration 30 and adProgress 22000 give 30 - 22 = 8 seconds left.
        val remainingSecs = (playerViewState.adDuration - (playerViewState.adProgress / 1000)).toInt()
        // The minutes part is the fixed text "00", and a value under 10 gets a leading zero, so 8
        // seconds reads "00 : 08" and 12 reads "00 : 12".
        mutableStateOf("00". plus(" : ") + if(remainingSecs.toInt() < 10) "0${remainingSecs}" else "$remainingSecs")
    }
    Column(
        modifier = Modifier
            .fillMaxWidth(fraction = 1f)
            .padding(10.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Pushes the bar below the status bar so the buttons are not drawn under it.
        Spacer(modifier = Modifier.statusBarsPadding())
        Row(
            modifier = modifier,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The buttons only forward taps. Their icons change when the caller updates adPlaying
            // or adMute in the state.
            Button(
                onClick = {
                    // Play-Pause ads
                    toggleAdsPlayPause()
                },
                modifier = Modifier.size(50.dp),
                elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.Blue)
            ) {
                // Shows pause while the ad plays and play while it is stopped.
                Image(
                    painter = if(playerViewState.adPlaying) painterResource(R.drawable.ic_pause) else painterResource(R.drawable.ic_play),
                    contentDescription = null
                )
            }

            Button(
                onClick = {
                    // Mute-UnMute
                    toggleAdsMuteUnMute()
                },
                modifier = Modifier.size(50.dp),
                elevation = ButtonDefaults.elevation(defaultElevation = 0.dp),
                colors = ButtonDefaults.buttonColors(backgroundColor = Color.Blue)
            ) {
                // Shows the muted icon while adMute is set and the unmuted icon otherwise.
                Image(
                    painter = if(playerViewState.adMute) painterResource(R.drawable.ic_vol_mute) else painterResource(R.drawable.ic_vol_unmute),
                    contentDescription = null
                )
            }

            // The thumb uses adProgress converted to the same seconds as valueRange, so it follows
            // playback. With steps = 0 the track is continuous.
            Slider(
                value = (playerViewState.adProgress / 1000).toFloat(),
                onValueChange = {
                    sliderAdPosition = it
                },
                modifier = Modifier
                    .padding(8.dp)
                    .weight(1f),
                valueRange = 0f..playerViewState.adDuration.toFloat(),
                steps = 0,
                colors = SliderDefaults.colors(
                    thumbColor = MaterialTheme.colors.primary,
                    activeTrackColor = MaterialTheme.colors.primary,
                    inactiveTrackColor = MaterialTheme.colors.onSurface
                )
            )
            Text(
                text = adRemainingTime.value,
                modifier = Modifier.padding(8.dp),
                color = MaterialTheme.colors.onSurface
            )
            // With currentAdPosition 2 and totalAds 3 this reads "2 / 3" followed by the plural
            // label.
            Text(
                text = "${playerViewState.currentAdPosition} / ${playerViewState.totalAds} $adText",
                modifier = Modifier.padding(8.dp),
                color = MaterialTheme.colors.onSurface
            )
        }
    }

}

/**
 * Draws nothing while an ad is playing. Otherwise both overlays get the same caller modifier, so
 * one alignment positions them both.
 */
@Composable
fun SeekControls(
    modifier: Modifier = Modifier,
    playerViewState: PlayerViewState,
    seekVideoTo: (position: Long) -> Unit
) {
    if(playerViewState.adPlaying) {
        return
    }
    Box(
        modifier = Modifier.fillMaxSize()
    ){
        // A click seeks to introEndTimeMs, the point where the intro ends.
        ControlIconButton(
            playerViewState = playerViewState,
            modifier = modifier,
            onClick = { seekVideoTo(playerViewState.introEndTimeMs) }
        )
        // Box draws later children on top, so where the two overlap the countdown covers the skip
        // button.
        NextEpisodeCountdown(
            playerViewState = playerViewState,
            modifier = modifier
        )
    }
}

/**
 * Skip label followed by a 16dp skip icon, with a 4dp gap between them.
 */
@Composable
fun SkipIntroButton() = Row(
    modifier = Modifier,
    verticalAlignment = Alignment.CenterVertically
){
    Text(
        stringResource(R.string.skip),
        modifier = Modifier.padding(end = 4.dp)
    )
    Icon(
        painterResource(id = R.drawable.ic_skip_next),
        modifier = Modifier.size(16.dp),
        contentDescription = null,
    )
}

/**
 * Chip that counts down the seconds to the next episode. It is shown only when
 * nextEpisodeCounterVisibility is set and ad controls are not shown.
 */
@Composable
fun NextEpisodeCountdown(
    playerViewState: PlayerViewState,
    modifier: Modifier = Modifier,
) {
    // The 84dp bottom padding while media controls are visible keeps the chip above them.
    // Animating the value makes the chip glide between the two heights instead of jumping.
    val bottomPadding by animateDpAsState(if(playerViewState.mediaControlVisibility) 84.dp else 0.dp, label = "")
    ControlsVisibilityAnimation(
        visible = playerViewState.nextEpisodeCounterVisibility && !playerViewState.showAdsControls,
        modifier = modifier
            .padding(20.dp)
            .padding(bottom = bottomPadding)
    ) {
        // The caller's modifier is applied here a second time, inside the animated wrapper. Clip,
        // white background and border all use the same 10dp rounded shape so their edges line up.
        Row(
            modifier = modifier
                .clip(RoundedCornerShape(10.dp))
                .background(Color.White, RoundedCornerShape(10.dp))
                .border(1.dp, MaterialTheme.colors.primary, RoundedCornerShape(10.dp)),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Row(
                modifier = Modifier.padding(horizontal = 10.dp, vertical = 5.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically
            ) {
                Text(
                    text = stringResource(R.string.next_episode_in),
                    modifier = Modifier,
                    color = MaterialTheme.colors.primary,
                    fontWeight = FontWeight.Bold,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.button
                )
                // A 24dp circle with a primary-coloured ring that holds the seconds count.
                Box(
                    modifier = Modifier
                        .clip(CircleShape)
                        .size(24.dp)
                        .border(1.dp, MaterialTheme.colors.primary, CircleShape),
                    contentAlignment = Alignment.Center
                ) {
                    // Centred line height with no trimming keeps the digits vertically centred in
                    // the small circle.
                    Text(
                        text = playerViewState.timeRemainingForNextEpisodeSec.toString(),
                        modifier = Modifier,
                        color = MaterialTheme.colors.primary,
                        fontWeight = FontWeight.Bold,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.button.copy(
                            lineHeightStyle = LineHeightStyle(
                                alignment = LineHeightStyle.Alignment.Center,
                                trim = LineHeightStyle.Trim.None
                            )
                        )
                    )
                }
            }
        }
    }
}

/**
 * Shared show/hide animation. Number::toInt returns the full height it receives, so content slides
 * up from one full height below while fading in, and slides back down while fading out.
 */
@Composable
fun ControlsVisibilityAnimation(
    visible: Boolean,
    modifier: Modifier = Modifier,
    content: @Composable AnimatedVisibilityScope.() -> Unit
) {
    AnimatedVisibility(
        visible = visible,
        modifier = modifier,
        enter = slideInVertically(initialOffsetY = Number::toInt) + fadeIn(),
        exit = slideOutVertically(targetOffsetY = Number::toInt) + fadeOut(),
        content = content
    )
}

/**
 * Skip-intro button in the same animated wrapper as the countdown. The tap action comes from the
 * caller.
 */
@Composable
fun ControlIconButton(
    playerViewState: PlayerViewState,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Uses the same lift values as the countdown, so both overlays stay level above the media
    // controls.
    val bottomPadding by animateDpAsState(if(playerViewState.mediaControlVisibility) 84.dp else 0.dp, label = "")
    // Visible only when skipIntroButtonVisibility is set and ad controls are not shown.
    ControlsVisibilityAnimation(
        visible = playerViewState.skipIntroButtonVisibility && !playerViewState.showAdsControls,
        modifier = modifier
            .padding(20.dp)
            .padding(bottom = bottomPadding),
        content = {
            OutlinedButton(
                onClick = onClick,
                shape = RoundedCornerShape(12.dp),
                content = {
                    SkipIntroButton()
                }
            )
        }
    )
}
