/*
 * Builds list-row composables on a Material Surface. ListItem is the base: it paints the surface
 * and hands three RowScope slots to ThreeItemRowContent. ListItemSimple forwards to it with its
 * own default slots, and HeadlineRow fills only the first slot through ListItemSimple. Default
 * colors are read from LocalElevateColorPalette, so that local must be provided wherever these are
 * composed. ActionButton is a separate padded button tinted from the same palette.
 */
package app.compose.row

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.ElevateLocals.LocalElevateColorPalette

/**
 * A plain Float rather than a Dp, so anyone using it has to apply the unit.
 */
val MinHeight = 56f
/**
 * Start padding works out to 16.dp - 4.dp = 12.dp.
 */
val StartInset: Modifier = Modifier.padding(start = 16.dp - 4.dp)
/**
 * Fills the full width first, then pads the start by 72.dp - 4.dp = 68.dp.
 */
val IndentedInset: Modifier = Modifier.fillMaxWidth().padding(start = 72.dp - 4.dp)

@Composable
fun ListItem(
      modifier: Modifier = Modifier,
      containerColor: Color = Color.Transparent,
      contentColor: Color = LocalElevateColorPalette.current.textColor,
      firstContent: @Composable RowScope.() -> Unit = DownloadComposables.emptyPreviewContent,
      secondContent: @Composable RowScope.() -> Unit = DownloadComposables.emptyRowContent,
      thirdContent: @Composable RowScope.() -> Unit = DownloadComposables.emptyColumnContent,
      elevation: Float = 0f
                 ) {
    // The Float elevation becomes dp here, so the default 0f gives a flat surface. Inside,
    // LocalContentAlpha is set to high, so slot content reads full alpha whatever an enclosing
    // scope provided.
    Surface(
        modifier = modifier,
        color = containerColor,
        contentColor = contentColor,
        elevation = elevation.dp,
        content = {
            CompositionLocalProvider(
                  LocalContentAlpha provides ContentAlpha.high
                                    ) {
                // The three slots are passed on in the order given, and drawn.
                ThreeItemRowContent(firstContent, secondContent, thirdContent)()
            }
        }
        )
}

@Composable
fun ActionButton(
      onClick: () -> Unit
                ) {
    // Only backgroundColor is overridden, so the other button colors keep their ButtonDefaults
    // values. Padding is 16.dp on each side.
    OutlinedContainerButton(
        modifier = Modifier.padding(
              start = 16.dp,
              end = 16.dp
                             ),
        colors = ButtonDefaults.buttonColors(
              backgroundColor = LocalElevateColorPalette.current.buttonColor,
                       ),
        onClick = onClick,
        content = DownloadComposables.backButtonContent
                           )
}

/**
 * When headlineText is null the first slot draws nothing, even if leading or trailing content is
 * passed.
 */
@Composable
fun HeadlineRow(
      modifier: Modifier = Modifier,
      containerColor: Color = Color.Transparent,
      contentColor: Color = LocalElevateColorPalette.current.textColor,
      leadingContent: (@Composable () -> Unit)? = null,
      headlineText: String? = null,
      trailingContent: (@Composable () -> Unit)? = null,
      elevation: Float = 0f
               ) {
    // Only the first slot is set here; the second and third fall back to ListItemSimple's
    // defaults.
    ListItemSimple(
        modifier = modifier,
        containerColor = containerColor,
        contentColor = contentColor,
        firstContent = {
            if (headlineText != null) {
                // Leading content sits before the inner row; trailing content precedes the headline inside it.
                leadingContent?.invoke()
                // weight(1F) gives this inner row all width the outer RowScope has left after the
                // leading content. Its children sit 10.dp apart and are centered vertically.
                Row(
                      modifier = Modifier.weight(1F) ,
                      horizontalArrangement = Arrangement.spacedBy(10.dp),
                      verticalAlignment = Alignment.CenterVertically
                   ) {

                    trailingContent?.invoke()
                    // Its own weight takes the width left after the trailing content. The color
                    // comes from the palette, not from the contentColor argument.
                    Text(
                          modifier = Modifier.weight(1F) ,
                          text = headlineText,
                          color = LocalElevateColorPalette.current.textColor,
                          style = MaterialTheme.typography.subtitle1
                        )
                }
            }
        },
        elevation = elevation
                  )
}

/**
 * Has the same parameters as ListItem but different default slot contents, and forwards every
 * argument unchanged.
 */
@Composable
fun ListItemSimple(
    modifier: Modifier = Modifier,
    containerColor: Color = Color.Transparent,
    contentColor: Color = LocalElevateColorPalette.current.textColor,
    firstContent: @Composable RowScope.() -> Unit = DownloadComposables.emptyBoxContent,
    secondContent: @Composable RowScope.() -> Unit = DownloadComposables.emptyCardContent,
    thirdContent: @Composable RowScope.() -> Unit = DownloadComposables.emptyDialogContent,
    elevation: Float = 0f
) = ListItem(
    modifier = modifier,
    containerColor = containerColor,
    contentColor = contentColor,
    firstContent = firstContent,
    secondContent = secondContent,
    thirdContent = thirdContent ,
    elevation = elevation
            )
