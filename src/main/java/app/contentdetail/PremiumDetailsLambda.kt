/*
 * Draws the play action row for items that are not premium; a premium item composes nothing at
 * all. The row holds a DetailActionItem with the play button and a lock badge. When the item is
 * selected but not locked, a circular crown badge follows it. Selection changes the layout as well
 * as the badges: the action item narrows to 90% of the row width while selected.
 */
package app.contentdetail

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import components.DetailActionItem
import app.theme.ElevateLocals.LocalElevateColorPalette
import tv.app1001.android.R

internal class PremiumDetailsLambda(
    private val isPremium: Boolean,
    private val isSelected: Boolean,
    private val isLocked: Boolean,
    private val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        if (!isPremium) {
            Row(modifier = kotlin.jvm.internal.k_2.u(Modifier.fillMaxWidth())) {
                // The action item shrinks while selected to leave room for the badge.
                DetailActionItem(
                    modifier = Modifier.fillMaxWidth(if (isSelected) 0.9f else 1f),
                    content = { DetailsPlayButton(onClick = onClick) },
                    badge = { DetailsLockBadge(isSelected = isSelected, isLocked = isLocked) },
                )
                // Locked items show no crown even when selected; only the lock badge reflects both
                // flags.
                if (isSelected && !isLocked) {
                    // The badge is a 30 dp square clipped to a circle and centered vertically in
                    // the row; the 15 dp crown sits at its center, colored from the palette's
                    // badge colors.
                    Box(
                        modifier = androidx.activity.r_2.j(
                            Modifier
                                .align(Alignment.CenterVertically)
                                .size(30.dp, 30.dp)
                                .let { androidx.activity.r_2.H(it, 3) }
                                .clip(CircleShape),
                            LocalElevateColorPalette.current.badgeBackground,
                        ),
                    ) {
                        g0.a3_2.a(
                            painterResource(R.drawable.premium_crown),
                            "premium content",
                            Modifier
                                .size(15.dp, 15.dp)
                                .align(Alignment.Center),
                            LocalElevateColorPalette.current.badgeContent,
                        )
                    }
                }
            }
        }
    }
}
