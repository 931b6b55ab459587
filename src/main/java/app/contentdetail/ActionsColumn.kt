/*
 * Draws the action controls of a content detail screen as one horizontal row, with one control per
 * entry of actions, in list order. Download entries become a progress indicator, PlayTrailer a
 * bordered preview button, Share and Favorite nothing, and any other action a play button. The
 * play button's enabled flag is read from state.actions rather than from the iterated action. Its
 * label and crown icon follow isSubscribed, isPremium and isOsnPlus. While isLoading is true, a
 * placeholder covers the whole row.
 */
package app.contentdetail

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.compose.row.DownloadIndicator
import app.compose.row.ElevateDetailCTAButton
import app.strings.localizedString
import app.theme.ElevateLocals
import app.theme.ColorTokens
import com.google.accompanist.placeholder.material.placeholder
import tv.accedo.elevate.domain.model.Action
import tv.app1001.android.R

/**
 * Every control reports clicks through onActionClick. Only the fallback play button also calls
 * onPlayClick, passing isOsnPlus, isAvailable and title in that order.
 */
@Composable
fun ActionsColumn(
    isLoading: Boolean,
    actions: List<Action>,
    state: ActionsState,
    onActionClick: (Action) -> Unit,
    onPlayClick: (Boolean, Boolean, String) -> Unit,
    isSubscribed: Boolean,
    isPremium: Boolean,
    title: String,
    isAvailable: Boolean,
    isOsnPlus: Boolean
) {
    // This spacer is emitted into the caller's layout ahead of the Row, so the gap sits outside
    // the placeholder and stays visible while loading.
    Spacer(modifier = Modifier.height(Dimens.spacingSmall))
    // The placeholder is on the Row modifier, so a single block in a lightened primary colour
    // hides every control while isLoading is true.
    Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = Dimens.spacingNormal)
                .placeholder(
                    visible = isLoading,
                    color = ColorTokens.lighten(ElevateLocals.LocalElevateColorPalette.current.colorPrimary)
                ),
            horizontalArrangement = Arrangement.spacedBy(Dimens.spacingMedium),
            verticalAlignment = Alignment.CenterVertically
    ) {
        actions.forEach { action ->
            when (action) {
                is Action.Download -> {
                    // This local state is the asset's download state, and it shadows the
                    // ActionsState parameter for the rest of this branch.
                    val state = action.asset.state
                    val progress = action.asset.downloadProgress
                    // Progress is passed straight through as the sweep angle, with no scaling
                    // here.
                    DownloadIndicator(
                        downloadState = state,
                        sweepAngle = progress,
                        onClick = { onActionClick(action) }
                    )
                }

                is Action.PlayTrailer -> {
                    ElevateDetailCTAButton(
                        onClick = { onActionClick(action) },
                        shape = RoundedCornerShape(30),
                        border = BorderStroke(1.dp, ElevateLocals.LocalElevateColorPalette.current.colorBorder),
                        colors = ButtonDefaults.buttonColors(
                            backgroundColor = ElevateLocals.LocalElevateColorPalette.current.colorPrimary
                        )
                    ) {
                        TvLabel(text = localizedString(R.string.preview))
                    }
                }

                is Action.Share -> {
                }

                is Action.Favorite -> {
                }

                else -> {
                    // This is true only when state.actions holds a Play whose isEnabled() returns
                    // true. With no Play, firstOrNull gives null and the comparison is false.
                    val isEnableToPlayCurrent = state.actions.filterIsInstance<Action.Play>()
                        .firstOrNull()?.isEnabled() == true
                    // Any OsnContentPlay in state.actions counts, whether or not it is enabled.
                    val isEnableToPlayOsn = state.actions.filterIsInstance<Action.OsnContentPlay>()
                        .firstOrNull() != null
                    // Either source enables the button. Both read state.actions, so every fallback
                    // button in the row gets the same value.
                    val isEnableToPlay = isEnableToPlayCurrent || isEnableToPlayOsn
                    // On each tap, onPlayClick runs before onActionClick.
                    ElevateDetailCTAButton(
                        onClick = {
                            onPlayClick(isOsnPlus, isAvailable, title)
                            onActionClick(action)
                        },
                        enabled = isEnableToPlay,
                        shape = RoundedCornerShape(30),
                        content = {
                            val text =
                                if (isSubscribed) {
                                    // A subscribed user with isOsnPlus sees watchOnOsnPlus. Other
                                    // subscribed users see play, and unsubscribed premium users see
                                    // subscribeToWatch. Everyone else sees play.
                                    if (isOsnPlus) localizedString(R.string.watchOnOsnPlus)
                                    else localizedString(R.string.play)
                                } else if (isPremium) {
                                    localizedString(R.string.subscribeToWatch)
                                } else localizedString(R.string.play)
                            Row {
                                // Add premium icon
                                if (isPremium) {
                                    // The crown appears exactly when the label is
                                    // subscribeToWatch, that is, for premium content and an
                                    // unsubscribed user.
                                    if (!isSubscribed) {
                                        Spacer(
                                            modifier = Modifier
                                                .width(5.dp)
                                        )
                                        // A 15dp crown tinted with the palette text colour sits
                                        // before the label, with 5dp of padding on each side.
                                        Icon(
                                            painter = painterResource(R.drawable.premium_crown),
                                            contentDescription = "premium content",
                                            modifier = Modifier
                                                .size(15.dp, 15.dp)
                                                .align(Alignment.CenterVertically),
                                            tint = ElevateLocals.LocalElevateColorPalette.current.colorText
                                        )
                                        Spacer(
                                            modifier = Modifier
                                                .width(5.dp)
                                        )
                                    }
                                }
                                Text(text = text)
                            }
                        }
                    )
                }
            }
        }
    }
}
