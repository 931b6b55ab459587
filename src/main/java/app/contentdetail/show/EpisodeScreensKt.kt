/*
 * Builds the episode rows of a show's detail screen in Compose. episodeList either shows five
 * placeholder rows while loading or one episodeItem per episode, passing every callback and flag
 * straight through. Each episodeItem shows episodeThumbnail, a premium overlay when locked, the
 * title and minute count, a share icon and an expand toggle, then emits a progress bar, the
 * description and a divider as siblings in the caller's layout. The only local state is each
 * item's remembered expanded flag.
 */
package app.contentdetail.show

import androidx.compose.foundation.Image as ComposeImage
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ContentAlpha
import androidx.compose.material.Divider
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.clearAndSetSemantics
import androidx.compose.ui.unit.dp
import com.google.accompanist.placeholder.placeholder
import app.compose.row.LinearProgressIndicator
import app.compose.row.ToggleSwitch
import app.compose.row.loadImage
import app.cache2.AppUtils.shareAsset
import app.domain.imageFor
import app.strings.localizedString
import app.theme.ElevateLocals.LocalElevateColorPalette
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Image
import tv.app1001.android.R
import java.util.concurrent.TimeUnit

@Composable
fun episodeList(
  episodes: List<Episode>,
  isLoading: Boolean,
  showPlayButton: Boolean,
  onClickEpisodePlay: (Episode) -> Unit,
  onClickDownloadAdd: (Episode) -> Unit,
  onClickDownloadPause: (Episode) -> Unit,
  isPremium: Boolean,
  isUnlocked: Boolean,
) {
  if (isLoading) {
    // The values are ignored; the list only fixes the count of placeholder rows at five.
    listOf(1, 2, 3, 4, 5).forEach { _ ->
      loadingPlaceholder()
    }
  } else {
    // When not loading, an empty episode list renders nothing at all.
    episodes.forEach { episode ->
      episodeItem(
        episode,
        showPlayButton,
        onClickEpisodePlay,
        onClickDownloadAdd,
        onClickDownloadPause,
        isPremium,
        isUnlocked
      )
    }
  }
}

@Composable
fun episodeThumbnail(
  episode: Episode,
  showPlayButton: Boolean,
  onClickPlay: (Episode) -> Unit,
) {
  // A height of 52dp at 16:9 gives a width of about 92.4dp (52 × 16 / 9); the placeholder box and
  // the premium overlay use the same size so they line up with this thumbnail.
  Box(
    modifier = Modifier
      .height(52.dp)
      .aspectRatio(16 / 9f)
  ) {
    // The URL is null when the episode has no BackdropClean image.
    loadImage(
      imageUrl = episode.images.imageFor(Image.Type.BackdropClean)?.url,
      null,
      modifier = Modifier
        .matchParentSize()
        .clip(MaterialTheme.shapes.small)
    )

    // A transparent box over the image is the only tap target, so with showPlayButton false the
    // thumbnail does not start playback.
    if (showPlayButton) {
      Box(
        modifier = Modifier
          .matchParentSize()
          .clickable {
            onClickPlay(episode)
          }
      )
    }
  }

}

@Composable
fun loadingPlaceholder() {
  val colors = LocalElevateColorPalette.current
  Row(modifier = Modifier.padding(16.dp)) {
    // Matches the thumbnail's 52dp, 16:9 size so the layout does not shift when real rows replace
    // the placeholders.
    Box(
      modifier = Modifier
        .height(52.dp)
        .aspectRatio(16 / 9f)
        .placeholder(
          visible = true, color = colors.colorOnPrimary,
        )
    )

    Column(
      modifier = Modifier
        .fillMaxHeight()
        .padding(horizontal = 12.dp, vertical = 12.dp)
        .weight(1f)
        .align(Alignment.CenterVertically)
    ) {
      // The fixed text only sizes the shimmer block, since the placeholder is always visible and
      // hides the text itself.
      Text(
        "S.1 E.2",
        modifier = Modifier
          .placeholder(
            visible = true, color = LocalElevateColorPalette.current.colorOnPrimary
          ),
        style = MaterialTheme.typography.subtitle1,
      )


      Text(
        "34 Mins.",
        modifier = Modifier
          .placeholder(
            visible = true, color = LocalElevateColorPalette.current.colorOnPrimary
          ),
        style = MaterialTheme.typography.subtitle1,
      )
    }

  }

}
@Composable
fun episodeItem(
  episode: Episode,
  showPlayButton: Boolean,
  onClickPlay: (Episode) -> Unit,
  onClickDownloadAdd: (Episode) -> Unit,
  onClickDownloadPause: (Episode) -> Unit,
  isPremium: Boolean,
  isUnlocked: Boolean,
) {

  // Kept per item at this call position with remember, so it starts collapsed again whenever the
  // item leaves and re-enters composition.
  val expanded = remember { mutableStateOf(false) }
  val context = LocalContext.current

  Row(modifier = Modifier.padding(16.dp)) {

    Box {
      episodeThumbnail(episode, showPlayButton, onClickPlay)

      // Drawn after the thumbnail inside the same Box, so the dimmed layer and crown sit on top of
      // the image.
      if (isPremium && !isUnlocked) {
        val colors = LocalElevateColorPalette.current
        Box(
          modifier = Modifier
            .height(52.dp)
            .aspectRatio(16 / 9f)
            .background(colors.colorOverlay)
        )
        Icon(
          painter = painterResource(R.drawable.premium_crown),
          contentDescription = "premium content",
          modifier = Modifier.align(Alignment.Center),
          tint = colors.colorAccent,
        )
      }
    }


    // Episode title
    Column(modifier = Modifier.weight(1f).padding(horizontal = 12.dp)) {
      Text(episode.title, style = MaterialTheme.typography.body1)

      // toMinutes truncates: 90,000 ms gives 1, while anything under 60,000 ms gives 0 and hides
      // the minutes line.
      val duration = TimeUnit.MILLISECONDS.toMinutes(episode.duration)
      if (duration > 0) {
        // Medium content alpha dims the minutes text relative to the title.
        CompositionLocalProvider(
          LocalContentAlpha provides ContentAlpha.medium,
        ) {
          Text(
            localizedString(R.string.minutes, duration.toString()),
            style = MaterialTheme.typography.body2,
          )
        }
      }
    }

    Column(
      modifier = Modifier.fillMaxHeight(),
      horizontalAlignment = Alignment.CenterHorizontally,
    ) {

      ComposeImage(
        painter = painterResource(R.drawable.share_arrow),
        contentDescription = "",
        modifier = Modifier.clickable {
          // Context is read once during composition above, because the click lambda runs outside
          // composition and cannot read LocalContext.
          shareAsset(episode, context, 2)
        },
        contentScale = ContentScale.Fit,
      )

      // Flips the expanded flag that controls the description below; clearAndSetSemantics strips
      // the toggle's accessibility semantics.
      ToggleSwitch(
        expanded.value,
        uncheckedIcon = R.drawable.arrow_down,
        checkedIcon = R.drawable.arrow_up,
        onCheckedChange = { expanded.value = !expanded.value },
        modifier = Modifier
          .clearAndSetSemantics { },
        alpha = ContentAlpha.medium,
      )
    }
  }

  val progress = episode.watchedProgress
  // Zero or negative progress shows no bar, so unwatched episodes have no empty track.
  if (progress > 0f) {
    LinearProgressIndicator(
      progress, modifier = Modifier
        .fillMaxWidth()
        .padding(horizontal = 16.dp),
    )
  }

  // Shown only while expanded, capped at five lines.
  if (expanded.value) {
    Text(
      episode.description,
      modifier = Modifier.padding(16.dp),
      maxLines = 5,
      style = MaterialTheme.typography.body2,
    )
  }

  // Every item, expanded or not, ends with this spacing and a divider.
  Spacer(modifier = Modifier.height(16.dp))
  Divider()
}
