/*
 * Builds the movie and show details page from plain strings and flags that callers prepare. The
 * layout object's invoke applies the asset's colours. It then shows either the error state or the
 * page slots with a floating watchlist popup, and after them the mobile-data download dialog,
 * whose visibility and answers belong to the caller. Favourite feedback is the only state kept
 * here, remembered per asset id.
 */
package app.contentdetail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.material.AlertDialog
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.strings.localizedString
import app.theme.ColorTokens
import app.theme.ElevateLocals
import app.theme.ElevateTheme
import tv.accedo.elevate.domain.model.Action
import tv.accedo.elevate.domain.model.Image
import tv.app1001.android.R

/**
 * The details page of a movie or a show: header image with watched progress, title with share and
 * favourite buttons, metadata, the action row, synopsis and credit lines, then the page's own
 * [content] (episodes, recommendations). It shows the error state with a retry on [isError], the
 * watchlist popup after a favourite tap and the download-over-mobile-data question while
 * [isDownloadOverMobileDataDialogVisible].
 */
object ProgramDetailsLayout {

    /**
     * As an operator invoke on an object, the page is called like a function,
     * ProgramDetailsLayout(...), while Label stays reachable as ProgramDetailsLayout.Label.
     */
    @Composable
    operator fun invoke(
        onNavUp: () -> Unit,
        onRefresh: () -> Unit,
        onMobileDownload: () -> Unit,
        onResetApiError: () -> Unit,
        isError: Boolean,
        isLoading: Boolean,
        isDownloadOverMobileDataDialogVisible: Boolean,
        contentColorsMap: Map<String, Int>,
        image: Image?,
        watchedProgress: Float,
        title: String,
        metadata: String = "",
        listOfActions: List<Action>,
        onAction: (Action) -> Unit,
        description: String,
        cast: String = "",
        directors: String = "",
        country: String = "",
        genres: String = "",
        languages: String = "",
        releaseYear: String = "",
        rating: String = "",
        seasonsInfo: String = "",
        state: ActionsState,
        isPremiumContent: Boolean,
        onOriginClick: (Boolean, Boolean, String) -> Unit,
        isOsnUserLogged: Boolean,
        id: String,
        isStarzPlayContent: Boolean,
        isOSNContent: Boolean,
        content: @Composable () -> Unit,
    ) {
        // The error state, the page and the dialog all compose inside this theme, which is built
        // from the current colours and contentColorsMap.
        ElevateTheme(ElevateTheme.colors.withColorsMap(contentColorsMap)) {
            if (isError) {
                ErrorState(showRetry = true, onRetry = onRefresh)
                // Returning from the theme lambda skips everything below, the download dialog
                // included. So the dialog cannot show while isError is true, even if its flag is
                // set.
                return@ElevateTheme
            }
            // Set by the favourite button: the popup shows while popupVisible, telling whether
            // the tap added or removed the asset (the flag is the one before the tap).
            val popupVisible = remember(id) { mutableStateOf(false) }
            // Both flags are keyed on id, so moving to another asset recreates them as false
            // instead of carrying the last popup over.
            val wasFavorite = remember(id) { mutableStateOf(false) }
            // Empty parts are dropped before joining. For example, metadata "104 min", releaseYear
            // "2021" and genres "Drama, Comedy", with the rest empty, give "104 min | 2021 |
            // Drama, Comedy". All empty gives "".
            val info = listOf(metadata, releaseYear, genres, rating, seasonsInfo, languages)
                .filter { it.isNotEmpty() }
                .joinToString(" | ")
            // The Box lets the popup below be aligned to the bottom of the page; it is drawn after
            // DetailScreen and so on top of it.
            Box(modifier = Modifier.fillMaxSize()) {
                // A missing image becomes Image(), and watchedProgress goes in as its alpha. The
                // cast string fills the producer slot under the cast label. DetailsTemplateContent
                // and DetailSummaryContent return composable lambdas that are called at once, the
                // header one with this slot's receiver.
                DetailScreen(
                    topBar = { BackButton(onNavUp) },
                    headerImage = {
                        DetailsTemplateContent(
                            image = image ?: Image(),
                            imageDescription = title,
                            alpha = watchedProgress,
                            showPlaceholder = isLoading,
                            content = {}
                        )(this)
                    },
                    title = {
                        DetailSummaryContent(
                            title = title,
                            showLabel = isPremiumContent && !isOsnUserLogged,
                            showPlaceholder = isLoading,
                            actions = listOfActions,
                            onActionClick = onAction,
                            favoriteState = popupVisible,
                            favoriteLoadingState = wasFavorite
                        )()
                    },
                    info = { PlaceholderTextContent(text = info, showPlaceholder = isLoading)() },
                    buttons = {
                        ActionsColumn(
                            isLoading = isLoading,
                            actions = listOfActions,
                            state = state,
                            onActionClick = onAction,
                            onPlayClick = onOriginClick,
                            isSubscribed = isOsnUserLogged,
                            isPremium = isPremiumContent,
                            title = title,
                            isAvailable = !isStarzPlayContent,
                            isOsnPlus = isOSNContent
                        )
                    },
                    description = { TextOrPlaceholder(text = description, isLoading = isLoading) },
                    director = { DirectorLabel(value = directors, isLoading = isLoading) },
                    producer = { DetailLabel(value = cast, id = R.string.cast, loading = isLoading) },
                    country = { CountryLabel(value = country, isLoading = isLoading) },
                    provider = {},
                    cast = {},
                    dynamicContent = content
                )
                // Dismissing clears only popupVisible and leaves wasFavorite as it is.
                if (popupVisible.value) {
                    NotificationPopup(
                        modifier = Modifier
                            .align(Alignment.BottomCenter)
                            .padding(16.dp),
                        added = wasFavorite.value,
                        onDismiss = { popupVisible.value = false }
                    )
                }
            }
            // Visibility follows the flag alone. Confirming calls onMobileDownload but does not
            // close the dialog here, so the caller must clear
            // isDownloadOverMobileDataDialogVisible. Cancel and dismissing both go to
            // onResetApiError.
            if (isDownloadOverMobileDataDialogVisible) {
                AlertDialog(
                    onDismissRequest = onResetApiError,
                    text = { Text(localizedString(R.string.downloadOnlyOnWifi)) },
                    confirmButton = {
                        TextButton(onClick = onMobileDownload) { Text(localizedString(R.string.okButton)) }
                    },
                    dismissButton = {
                        TextButton(onClick = onResetApiError) { Text(localizedString(R.string.cancel)) }
                    }
                )
            }
        }
    }

    /**
     * A credit or tab label: full colour when [selected], dimmed otherwise; [style] is the text
     * size in sp.
     */
    @Composable
    fun Label(label: String, selected: Boolean, style: Int) {
        val palette = ElevateLocals.LocalElevateColorPalette.current
        // For example, Label("Cast", false, 14) draws 14 sp text in ColorTokens.dimmed of the
        // palette's text colour.
        Text(
            text = label,
            color = if (selected) palette.colorText else ColorTokens.dimmed(palette.colorText),
            fontSize = style.sp
        )
    }
}

/**
 * The back arrow drawn over the header image.
 */
@Composable
internal fun BackButton(onNavUp: () -> Unit) {
    // statusBarsPadding keeps the button below the status bar when the header image runs under it.
    IconButton(onClick = onNavUp, modifier = Modifier.statusBarsPadding()) {
        // Tinted with the palette's white rather than its text colour, which the premium crown
        // uses, so it stays white whatever the text colour is.
        Icon(
            painter = painterResource(R.drawable.ic_back),
            contentDescription = null,
            tint = ElevateLocals.LocalElevateColorPalette.current.colorWhite
        )
    }
}
