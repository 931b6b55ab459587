/*
 * Draws the tiles that stand for assets in rows and grids. The first card picks its content by the
 * asset's runtime type and stacks an image, a darkening gradient, a corner badge, text and a
 * progress bar inside a themed Card. The subscribe card puts a banner image under a pill button
 * whose label and action depend on the asset's flags. The backdrop only fills its area with the
 * palette background. Every colour comes from the composition-local palette or theme colours, so
 * these must run inside that theme, and clicks go out through the callbacks with the clicked
 * asset.
 */
package app.ui.asset

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Card
import androidx.compose.material.ContentAlpha
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.Category
import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Image
import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.ViewAll
import tv.app1001.android.R
import app.analytics.Analytics
import app.domain.imageFor
import app.strings.localizedString
import app.theme.ElevateShapes
import app.theme.ElevateTheme
import app.theme.ElevateLocals.LocalElevateColorPalette
import app.theme.labelColor
import app.compose.row.ImageCard
import app.compose.row.loadImage
import app.compose.row.LinearProgressIndicator

/**
 * The asset's type picks the layout. Category and ViewAll get only a centred two-line title with
 * no image. Episode gets a show title, a season and episode line and a progress bar. Movie gets
 * one title line and a progress bar. Any other Asset gets a single caption line. The Card always
 * takes clicks; with onClick null a tap does nothing.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun AssetCard(
    modifier: Modifier = Modifier,
    asset: Asset,
    imageType: Image.Type,
    onClick: ((Asset) -> Unit)? = null,
    showText: Boolean = true,
    hideLabel: Boolean
) {
    // The palette here only sets the Card's content colour; the children below read
    // ElevateTheme.colors directly.
    val palette = LocalElevateColorPalette.current

    Card(
        onClick = { onClick?.invoke(asset) },
        modifier = modifier,
        shape = ElevateShapes.large,
        contentColor = palette.accent,
    ) {
        // Children of this Box paint in order, so each later block draws over the earlier ones.
        Box(modifier = Modifier.background(ElevateTheme.colors.background, RectangleShape)) {

            // Category and ViewAll tiles skip the image, the gradient and the badge.
            if (asset !is Category && asset !is ViewAll) {
                Box(modifier = Modifier.fillMaxSize()) {
                    // imageFor can yield null, and then loadImage gets a null url.
                    val imageModel = asset.images.imageFor(imageType)
                    // Image with a dark gradient towards the bottom so the text stays readable
                    loadImage(
                        imageUrl = imageModel?.url,
                        contentDescription = null,
                        modifier = Modifier
                            .matchParentSize()
                    )
                    // Drawn after the image so it lies on top, going from transparent at the top
                    // to 70% black at the bottom.
                    Box(
                        modifier = Modifier
                            .matchParentSize()
                            .background(
                                Brush.verticalGradient(
                                    listOf(Color.Transparent, Color.Black.copy(alpha = 0.7F))
                                )
                            )
                    )

                    // The badge sits at the Box's default top-start corner. Only its bottom-end
                    // corner is rounded, by 5dp, and it is at least 20 by 22dp so the crown fits.
                    if (!hideLabel) {
                        Box(
                            modifier = Modifier
                                .defaultMinSize(20.dp, 22.dp)
                                .clip(RoundedCornerShape(0.dp, 0.dp, 5.dp, 0.dp))
                                .background(labelColor(ElevateTheme.colors.badgeBackground))
                        ) {
                            // The premium flag is checked first, but the next branch draws the
                            // same crown. The crown therefore shows when either flag is true, and
                            // the "free" text only when both are false.
                            if (asset.isPremiumContent) {
                                Icon(
                                    painterResource(R.drawable.premium_crown),
                                    contentDescription = "premium content",
                                    modifier = Modifier
                                        .size(10.dp, 13.dp)
                                        .align(Alignment.Center),
                                    tint = ElevateTheme.colors.accent
                                )
                            } else if (asset.isOsnContent) {
                                Icon(
                                    painterResource(R.drawable.premium_crown),
                                    contentDescription = "premium content",
                                    modifier = Modifier
                                        .size(10.dp, 13.dp)
                                        .align(Alignment.Center),
                                    tint = ElevateTheme.colors.accent
                                )
                            } else {
                                // The 3dp side padding lets the badge widen past its 20dp minimum
                                // for longer translations.
                                Text(
                                    text = localizedString(R.string.free),
                                    modifier = Modifier.padding(horizontal = 3.dp),
                                    color = ElevateTheme.colors.accent,
                                    fontSize = 12.sp,
                                    fontWeight = FontWeight.Bold
                                )
                            }
                        }
                    }

                }
            }

            // These types have no image, so the title is centred on the plain background, cut to
            // two lines with an ellipsis.
            if (asset is Category || asset is ViewAll) {
                Text(
                    text = asset.title,
                    modifier = Modifier
                        .padding(horizontal = 12.dp)
                        .align(Alignment.Center),
                    color = ElevateTheme.colors.textPrimary,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.caption
                )
            } else if (asset is Episode) {
                // showText hides only the texts; the progress bar below is still drawn.
                if (showText) {
                    Column(
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .fillMaxWidth()
                            .wrapContentHeight()
                            .padding(horizontal = 4.dp)
                    ) {
                        Text(
                            text = asset.showTitle,
                            color = ElevateTheme.colors.textPrimary,
                            fontSize = 14.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.body2
                        )
                        // The episode itself is passed to localizedString as the argument for the
                        // season and episode text.
                        Text(
                            text = localizedString(R.string.seasonAndEpisodeWithNumber, asset),
                            color = ElevateTheme.colors.textPrimary,
                            fontSize = 12.sp,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = MaterialTheme.typography.caption
                        )
                        // The 8dp gap keeps the texts clear of the progress bar drawn at the
                        // bottom edge.
                        Spacer(
                            Modifier
                                .fillMaxWidth()
                                .height(8.dp)
                        )
                    }
                }
                // Only strictly positive progress draws the bar, so an unwatched episode at 0
                // shows none.
                if (asset.watchedProgress > 0.0F) {
                    LinearProgressIndicator(
                        progress = asset.watchedProgress,
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                    )
                }
            } else if (asset is Movie) {
                // Movie titles get 8dp padding on the start, end and bottom, unlike the 4dp used
                // for episodes.
                if (showText) {
                    Text(
                        text = asset.title,
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .padding(start = 8.dp, end = 8.dp, bottom = 8.dp),
                        color = ElevateTheme.colors.textPrimary,
                        fontSize = 14.sp,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.body2
                    )
                }
                // As for episodes, a progress of 0 or less hides the bar.
                if (asset.watchedProgress > 0.0F) {
                    LinearProgressIndicator(
                        progress = asset.watchedProgress,
                        modifier = Modifier
                            .fillMaxWidth()
                            .align(Alignment.BottomCenter)
                    )
                }
            } else {
                // Any other Asset subtype gets a caption-style title with 12dp bottom padding and
                // never a progress bar.
                if (showText) {
                    Text(
                        text = asset.title,
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .padding(start = 4.dp, end = 4.dp, bottom = 12.dp),
                        color = ElevateTheme.colors.textPrimary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.caption
                    )
                }
            }
        }
    }

}

/**
 * Always shows the banner image, whatever image type other cards use. When hideLabel is false, a
 * button and, for premium assets, a crown are laid over it. hideLabel true leaves just the
 * clickable image.
 */
@Composable
fun AssetSubscribeCard(
    modifier: Modifier = Modifier,
    asset: Asset,
    onClick: ((Asset) -> Unit)? = null,
    onSubscribeClick: () -> Unit,
    hideLabel: Boolean
) {
    val palette = LocalElevateColorPalette.current

    Box(
        modifier = modifier
            .fillMaxSize()
    ) {
        // The Banner type is fixed here, unlike AssetCard, which takes the type as a parameter.
        val imageModel = asset.images.imageFor(Image.Type.Banner)
        ImageCard(
            modifier = modifier,
            image = imageModel,
            onClick = { onClick?.invoke(asset) }
        )

        // The button sits at the bottom centre, above a 30dp spacer.
        if (!hideLabel) {
            Column(modifier = Modifier.align(Alignment.BottomCenter)) {
                // For premium assets the button calls onSubscribeClick and then tracks a
                // SubscribeClickTracker event, in that order. For any other asset it acts like
                // tapping the image and passes the asset to onClick, which does nothing when null.
                Button(
                    onClick = {
                        if (asset.isPremiumContent) {
                            onSubscribeClick()
                            Analytics.getInstance().track(SubscribeClickTracker(asset))
                        } else {
                            onClick?.invoke(asset)
                        }
                    },
                    shape = RoundedCornerShape(50),
                    colors = ButtonDefaults.buttonColors(
                        backgroundColor = palette.background,
                        contentColor = palette.textPrimary,
                        disabledBackgroundColor = palette.textPrimary.copy(alpha = ContentAlpha.disabled)
                    )
                ) {
                    Text(
                        text = localizedString(
                            when {
                                // The first matching case wins, so the second flag beats the
                                // premium check. With both flags true the label is this watch
                                // text, yet the click above still goes down the premium path.
                                // Premium false with this flag false gives watchForFree; otherwise
                                // subscribeToWatch.
                                asset.isOsnContent -> R.string.watchOnOsnPlus

                                !asset.isPremiumContent -> R.string.watchForFree
                                else -> R.string.subscribeToWatch
                            }
                        ),
                    )
                }
                // Lifts the button 30dp off the card's bottom edge.
                Spacer(Modifier.height(30.dp))
            }
        }

        // A premium crown in the top-end corner. The 30dp box minus 3dp padding on each side
        // leaves a 24dp circle, with a 15dp icon in its centre.
        if (!hideLabel && asset.isPremiumContent) {
            Box(
                modifier = Modifier
                    .align(Alignment.TopEnd)
                    .size(30.dp, 30.dp)
                    .padding(3.dp)
                    .clip(CircleShape)
                    .background(palette.badgeBackground)
            ) {
                Icon(
                    painterResource(R.drawable.premium_crown),
                    contentDescription = "premium content",
                    modifier = Modifier
                        .size(15.dp, 15.dp)
                        .align(Alignment.Center),
                    tint = palette.accent
                )
            }
        }
    }
}

/**
 * Fills all the space the caller allows with the palette background colour.
 */
@Composable
fun AssetBackdrop(
    modifier: Modifier = Modifier,
) {

    val palette = LocalElevateColorPalette.current

    BoxWithConstraints(
        modifier = modifier
            .fillMaxSize()
            .background(palette.background)
    ) {
        Text(text = "", modifier = Modifier.padding(0.dp))
    }
}
