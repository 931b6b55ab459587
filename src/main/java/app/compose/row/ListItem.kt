package app.compose.row

import androidx.activity.L
import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.dp
import c1.Color
import g0.ButtonDefaults
import g0.Surface
import g0.Text
import g0.h0_2
import g0.i0_2
import g0.v9_2
import m0.CompositionLocalProvider
import app.theme.ElevateLocals.LocalElevateColorPalette
import w.Row
import w.e
import w.f_2
import w.g
import w.n
import w.p1_2
import x0.Alignment
import x0.Modifier

val MinHeight = 56f
/**
 * Both insets take 4 dp off the base value: 16 - 4 gives 12 dp here, and 72 - 4 gives 68 dp below.
 */
val StartInset: Modifier = Modifier.n(16.dp - 4.dp)
val IndentedInset: Modifier = Modifier.e().n(72.dp - 4.dp)

@Composable
fun ListItem(
      modifier: Modifier = Modifier,
      containerColor: Color = Color.i,
      contentColor: Color = LocalElevateColorPalette.current.textColor(),
      firstContent: @Composable p1_2.() -> Unit = DownloadComposables.emptyPreviewContent,
      secondContent: @Composable p1_2.() -> Unit = DownloadComposables.emptyRowContent,
      thirdContent: @Composable p1_2.() -> Unit = DownloadComposables.emptyColumnContent,
      elevation: Float = 0f
                 ) {
    // elevation arrives as a plain Float and is read as dp, so 2f becomes 2.dp.
    Surface(
        modifier = modifier,
        color = containerColor,
        contentColor = contentColor,
        elevation = elevation.dp,
        content = {
            CompositionLocalProvider(
                  i0_2.a_6 provides h0_2.j()
                                    ) {
                // The three slots are passed on in the order given.
                ThreeItemRowContent(firstContent, secondContent, thirdContent)
            }
        }
        )
}

@Composable
fun ActionButton(
      onClick: () -> Unit
                ) {
    // Only the click handler varies; the offsets, colours and content are fixed.
    OutlinedContainerButton(
        modifier = Modifier.L(
              start = 16.dp,
              end = 16.dp
                             ),
        colors = ButtonDefaults.buttonColors(
              backgroundColor = LocalElevateColorPalette.current.buttonColor(),
                       ),
        onClick = onClick,
        content = DownloadComposables.backButtonContent
                           )
}

@Composable
fun HeadlineRow(
      modifier: Modifier = Modifier,
      containerColor: Color = Color.i,
      contentColor: Color = LocalElevateColorPalette.current.textColor(),
      leadingContent: (@Composable () -> Unit)? = null,
      headlineText: String? = null,
      trailingContent: (@Composable () -> Unit)? = null,
      elevation: Float = 0f
               ) {
    ListItemSimple(
        modifier = modifier,
        containerColor = containerColor,
        contentColor = contentColor,
        firstContent = {
            if (headlineText != null) {
                // Leading content sits before the inner row; trailing content precedes the headline inside it.
                leadingContent?.invoke()
                Row(
                      modifier = Modifier.g(1F) ,
                      horizontalArrangement = f_2.h(10.dp),
                      verticalAlignment = Alignment.k
                   ) {

                    trailingContent?.invoke()
                    // The headline colour always comes from the palette's textColor, so a
                    // contentColor argument does not change it.
                    Text(
                          modifier = Modifier.g(1F) ,
                          text = headlineText,
                          color = LocalElevateColorPalette.current.textColor(),
                          style = v9_2.a_6.current.f
                        )
                }
            }
        },
        elevation = elevation
                  )
}

/**
 * Forwards every argument unchanged to ListItem; only the default empty slot contents differ from
 * ListItem's own.
 */
@Composable
fun ListItemSimple(
    modifier: Modifier = Modifier,
    containerColor: Color = Color.i,
    contentColor: Color = LocalElevateColorPalette.current.textColor(),
    firstContent: @Composable p1_2.() -> Unit = DownloadComposables.emptyBoxContent,
    secondContent: @Composable p1_2.() -> Unit = DownloadComposables.emptyCardContent,
    thirdContent: @Composable p1_2.() -> Unit = DownloadComposables.emptyDialogContent,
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
