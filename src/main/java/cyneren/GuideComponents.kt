package cyneren

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.LinearProgressIndicator
import androidx.compose.material.TopAppBar
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import app.compose.row.loadImage
import app.domain.imageFor
import app.theme.ElevateLocals.LocalElevateColorPalette
import java.text.SimpleDateFormat
import java.time.format.DateTimeFormatter
import java.util.Locale
import tv.accedo.elevate.domain.model.Image

/** The guide header's date, e.g. "Wed, 16 Dec". */
val DATE_TIME_FORMAT: DateTimeFormatter = DateTimeFormatter.ofPattern("EEE, d MMM", Locale.ENGLISH)

/** A programme's start or end time (epoch millis), e.g. "09:30". */
val TIME_FORMAT = SimpleDateFormat("HH:mm", Locale.ROOT)

/** Height of the channel tab row. */
val TabRowHeight = 70.dp

/** What an image shows while it loads or when it fails. */
class ImagePlaceholder(val painter: Painter)

/** The image of the given type among these, or an empty image. */
fun List<Image>.getByType(type: Image.Type): Image = imageFor(type) ?: Image()

/** An image loaded from its URL, with an optional placeholder. */
@Composable
fun ElevateImage(image: Image, contentDescription: String?, modifier: Modifier = Modifier, placeholder: ImagePlaceholder? = null) {
    if (placeholder != null) {
        loadImage(image.url.ifEmpty { null }, contentDescription, modifier, placeholder = placeholder.painter)
    } else {
        loadImage(image.url.ifEmpty { null }, contentDescription, modifier)
    }
}

/** The guide's top bar: [title] on the start side, [actions] at the end. */
@Composable
fun AppTopBar(modifier: Modifier = Modifier, title: @Composable RowScope.() -> Unit, actions: @Composable RowScope.() -> Unit) {
    val palette = LocalElevateColorPalette.current
    TopAppBar(
        title = { androidx.compose.foundation.layout.Row { title() } },
        modifier = modifier,
        actions = actions,
        backgroundColor = palette.surface,
        contentColor = palette.onSurface,
    )
}

/** A programme's progress bar. */
@Composable
fun ProgressBar(progress: Float, modifier: Modifier = Modifier, color: Color, backgroundColor: Color) {
    LinearProgressIndicator(progress = progress, modifier = modifier, color = color, backgroundColor = backgroundColor)
}
