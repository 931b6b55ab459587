/*
 * Lays out the details page of a live programme or a channel from plain values the caller has
 * already read from the asset. It applies the asset's colour map as a theme, then shows either the
 * error state or the filled slots of DetailScreen. A Box wraps the page so the watchlist popup can
 * float over it. The only state it owns is the pair of favourite flags, remembered per contentId;
 * DetailSummaryContent receives them and the popup reads them.
 */
package app.contentdetail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.compose.row.LinearProgressIndicator
import app.compose.row.loadImage
import app.theme.ColorTokens
import app.theme.ElevateLocals
import app.theme.ElevateTheme
import tv.accedo.elevate.domain.model.Action
import tv.app1001.android.R

/**
 * The details page of a live programme or a channel: backdrop with the channel logo and the live
 * progress, title with share and favourite buttons, the air time, the action row, synopsis and
 * metadata, then [containers] (recommendations). It shows the error state with a retry on
 * [isError] and the watchlist popup after a favourite tap.
 */
@Composable
fun DetailsScreenTemplate(
    onNavUp: () -> Unit,
    onRefresh: () -> Unit,
    isError: Boolean,
    isLoading: Boolean,
    colorMap: Map<String, Int>,
    imageBackdrop: String?,
    liveProgramText: Float,
    imageLogoContent: @Composable BoxScope.() -> Unit,
    programTitle: String,
    programAirTiming: String,
    actions: List<Action>,
    onActionClick: (Action) -> Unit,
    description: String,
    genre: String,
    parentalRating: String,
    country: String,
    type: String,
    genreRating: String,
    actionsState: ActionsState,
    containers: @Composable () -> Unit,
    isPremium: Boolean,
    onContentAction: (Boolean, Boolean, String) -> Unit,
    isSubscribed: Boolean,
    contentId: String,
    isEventAsset: Boolean,
    isStarzPlayAsset: Boolean,
) {
    // The theme is built from the current colours and colorMap, so the error state and the page
    // below are both drawn inside it.
    ElevateTheme(ElevateTheme.colors.withColorsMap(colorMap)) {
        if (isError) {
            ErrorState(showRetry = true, onRetry = onRefresh)
            // Leaves the theme lambda, so on error nothing below composes: no page, no popup, and
            // the favourite flags are not remembered in that composition.
            return@ElevateTheme
        }
        // Keyed on contentId, so opening another asset's page recreates both flags as false and a
        // popup from the previous asset does not carry over.
        val popupVisible = remember(contentId) { mutableStateOf(false) }
        val wasFavorite = remember(contentId) { mutableStateOf(false) }
        val palette = ElevateLocals.LocalElevateColorPalette.current
        // Empty parts are dropped before joining, so no doubled separators appear. For example,
        // type "Program", genre "", parentalRating "PG" and genreRating "News | PG" give "Program
        // | PG | News | PG". All empty gives "".
        val info = listOf(type, genre, parentalRating, genreRating).filter { it.isNotEmpty() }.joinToString(" | ")
        Box(modifier = Modifier.fillMaxSize()) {
            // The air time fills the info slot, while the joined info line goes in the director
            // slot. The producer, provider and cast slots stay empty. DetailSummaryContent returns
            // a composable lambda, which is called at once with ().
            DetailScreen(
                topBar = { BackButton(onNavUp) },
                headerImage = {
                    loadImage(imageBackdrop, programTitle, Modifier.fillMaxSize())
                    imageLogoContent()
                    // The share of the slot already aired, only while the programme is on air.
                    if (liveProgramText > 0f && liveProgramText < 1f) {
                        // Drawn last in the header, so it sits over the backdrop and the logo
                        // along the bottom edge.
                        LinearProgressIndicator(
                            progress = liveProgramText,
                            modifier = Modifier.fillMaxWidth().align(Alignment.BottomCenter)
                        )
                    }
                },
                title = {
                    DetailSummaryContent(
                        title = programTitle,
                        showLabel = isPremium && !isSubscribed,
                        showPlaceholder = isLoading,
                        actions = actions,
                        onActionClick = onActionClick,
                        favoriteState = popupVisible,
                        favoriteLoadingState = wasFavorite
                    )()
                },
                info = {
                    Text(
                        text = programAirTiming,
                        modifier = Modifier.padding(horizontal = ColumnDefaults.horizontalPadding),
                        color = ColorTokens.dimmed(palette.colorText),
                        fontSize = 14.sp
                    )
                },
                buttons = {
                    ActionsColumn(
                        isLoading = isLoading,
                        actions = actions,
                        state = actionsState,
                        onActionClick = onActionClick,
                        onPlayClick = onContentAction,
                        isSubscribed = isSubscribed,
                        isPremium = isPremium,
                        title = programTitle,
                        isAvailable = !isStarzPlayAsset,
                        isOsnPlus = isEventAsset
                    )
                },
                description = { TextOrPlaceholder(text = description, isLoading = isLoading) },
                director = { PlaceholderTextContent(text = info, showPlaceholder = isLoading)() },
                producer = {},
                country = { CountryLabel(value = country, isLoading = isLoading) },
                provider = {},
                cast = {},
                dynamicContent = containers
            )
            // Dismissing clears only popupVisible; wasFavorite is not reset here.
            if (popupVisible.value) {
                NotificationPopup(
                    modifier = Modifier.align(Alignment.BottomCenter).padding(16.dp),
                    added = wasFavorite.value,
                    onDismiss = { popupVisible.value = false }
                )
            }
        }
    }
}
