package app.compose.row

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material.Card
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import coil.compose.AsyncImage
import app.theme.ElevateLocals.LocalElevateColorPalette
import tv.accedo.elevate.domain.model.Image

/**
 * Loads the image at [imageUrl] into a cropped image; until it arrives (and when it fails or there
 * is no URL) the palette's placeholder colour is drawn instead, unless painters are given.
 */
@Composable
fun loadImage(
    imageUrl: String?,
    contentDescription: String?,
    modifier: Modifier = Modifier,
    placeholder: Painter? = ColorPainter(LocalElevateColorPalette.current.imagePlaceholder),
    error: Painter? = placeholder,
    fallback: Painter? = error,
    contentScale: ContentScale = ContentScale.Crop,
) {
    AsyncImage(
        model = imageUrl,
        contentDescription = contentDescription,
        modifier = modifier,
        placeholder = placeholder,
        error = error,
        fallback = fallback,
        contentScale = contentScale,
    )
}

/** A clickable card showing [image] (its URL loaded by [loadImage]), cropped to the card. */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ImageCard(
    modifier: Modifier = Modifier,
    image: Image?,
    onClick: () -> Unit,
) {
    Card(onClick = onClick, modifier = modifier) {
        loadImage(imageUrl = image?.url, contentDescription = null, modifier = Modifier.fillMaxSize())
    }
}
