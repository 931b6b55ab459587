package app.ui.container

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.sp
import app.analytics.TrackingEvent
import app.theme.ElevateDimens
import app.theme.ElevateTheme
import app.ui.asset.SectionTitle
import tv.accedo.elevate.domain.model.Asset
import tv.accedo.elevate.domain.model.cms.Container
import tv.app1001.android.R

/**
 * How a container row is laid out: its template, and the width-to-height ratio of its cards
 * ([gutter]), which the template's item type sets.
 */
data class ContainerConfigurations(val template: Container.Template) {
    fun gutter(): Float = ElevateDimens.aspectRatioFor(template.itemType)
}

/**
 * The header of a container row: its title and, at the end, "See all", which hands the container
 * on to [onSeeAll] (through [ContainerClickHandler]).
 */
internal fun ShowDetailsState(
    viewState: State<ContainerViewState>,
    onSeeAll: (Container) -> Unit,
): @Composable () -> Unit = {
    Row(
        modifier = Modifier.fillMaxWidth().padding(horizontal = ElevateDimens.carouselPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        SectionTitle(title = getViewState(viewState).container.title, modifier = Modifier.weight(1f))
        ClickableText(
            text = buildAnnotatedString {
                withStyle(SpanStyle(color = ElevateTheme.colors.primary, fontSize = 15.sp)) {
                    append(stringResource(R.string.seeAll))
                }
            },
            onClick = ContainerClickHandler(viewState, onSeeAll),
        )
    }
}

/**
 * A tap on a card of a container row: continue-watching rows play the asset, the others open it.
 * The row's item type is read at tap time.
 */
internal class ItemActionHandler(
    private val onItemPlay: (Asset) -> Unit,
    private val onClick: (Asset) -> Unit,
    private val viewState: State<ContainerViewState>,
) : (Asset) -> Unit {
    override fun invoke(asset: Asset) {
        if (getViewState(viewState).template.itemType is Container.ItemType.ContinueWatching) {
            onItemPlay(asset)
        } else {
            onClick(asset)
        }
    }
}

/** Fills an event for a tap that opens a row's item: "carousel.click-item" with its id and title. */
internal class ItemClickEvent(private val asset: Asset) : (TrackingEvent) -> Unit {
    override fun invoke(event: TrackingEvent) {
        event.name = "carousel.click-item"
        event.put("contentId", asset.id)
        event.put("title", asset.title)
    }
}

/** Fills an event for a tap on a carousel card: "carousel.play" with its id and title. */
internal class ItemPlayEvent(private val asset: Asset) : (TrackingEvent) -> Unit {
    override fun invoke(event: TrackingEvent) {
        event.name = "carousel.play"
        event.put("contentId", asset.id)
        event.put("title", asset.title)
    }
}
