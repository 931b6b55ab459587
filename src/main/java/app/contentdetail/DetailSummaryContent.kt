/*
 * Builds the title block of the detail screen from stored inputs each time an instance is invoked
 * as a composable. It draws a top spacer and a label when enabled, then the title text followed by
 * buttons for the Share and Favorite entries in actions. Share taps go straight to onActionClick
 * through ActionClickHandler. Favorite taps go through FavoriteActionLambda together with
 * favoriteState and favoriteLoadingState.
 */
package app.contentdetail

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ColorTokens
import app.theme.ElevateLocals
import app.ui.actions.LikeButton
import app.ui.actions.ShareButton
import com.google.accompanist.placeholder.material.placeholder
import tv.accedo.elevate.domain.model.Action

class DetailSummaryContent(
    private val title: String,
    private val showLabel: Boolean,
    private val showPlaceholder: Boolean,
    private val actions: List<Action>,
    private val onActionClick: (Action) -> Unit,
    private val favoriteState: MutableState<Boolean>,
    private val favoriteLoadingState: MutableState<Boolean>
) {
    @Composable
    operator fun invoke() {
        run {
            val modifier = Modifier.fillMaxWidth()
            Column(modifier = modifier) {
                // An empty title drops both the top spacer and the whole title row, so no action
                // buttons appear either, while the label still shows if showLabel is set.
                if (title.length > 0) {
                    Spacer(modifier = Modifier.height(ColumnDefaults.spacing))
                }
                if (showLabel) {
                    label(
                        Modifier
                            .padding(bottom = 4.dp)
                            .padding(horizontal = ColumnDefaults.horizontalPadding)
                    )
                }
                if (title.length > 0) {
                    Row(modifier = Modifier.fillMaxWidth()) {
                        val style = MaterialTheme.typography.h2
                        val localElevateColorPalette = ElevateLocals.LocalElevateColorPalette.current
                        val textColor = localElevateColorPalette.colorPrimary
                        // The placeholder colour is derived from colorSurface by
                        // ColorTokens.lighten, the same way PlaceholderTextContent derives its
                        // own.
                        val color = ColorTokens.lighten(localElevateColorPalette.colorSurface)
                        // The title takes 70% of the row, e.g. 252dp of 360dp including its
                        // horizontal padding, leaving the rest for the spacer and buttons;
                        // fontSize 24.sp overrides the size in the h2 style.
                        Text(
                            text = title,
                            modifier = Modifier
                                .fillMaxWidth(0.7f)
                                .padding(horizontal = ColumnDefaults.horizontalPadding)
                                .placeholder(visible = showPlaceholder, color = color),
                            color = textColor,
                            fontSize = 24.sp,
                            style = style
                        )
                        Spacer(modifier = Modifier.width(8.dp))
                        // Buttons follow list order; entries that are neither Share nor Favorite
                        // are skipped, and a repeated entry draws a second button.
                        for (action in actions) {
                            if (action is Action.Share) {
                                // A new ActionClickHandler is built on each composition, and it
                                // only forwards this action to onActionClick.
                                ShareButton(
                                    Modifier,
                                    ActionClickHandler(onActionClick, action)
                                )
                            } else if (action is Action.Favorite) {
                                // The button shows the action's own isFavorite value, while the
                                // handler is also given the two shared state holders.
                                LikeButton(
                                    Modifier,
                                    action.isFavorite,
                                    FavoriteActionLambda(
                                        onActionClick,
                                        action,
                                        favoriteState,
                                        favoriteLoadingState
                                    )
                                )
                                // Only a favourite button is followed by the actionSpacing gap; a
                                // share button gets none.
                                Spacer(modifier = Modifier.width(ColumnDefaults.actionSpacing))
                            }
                        }
                    }
                }
            }
        }
    }
}
