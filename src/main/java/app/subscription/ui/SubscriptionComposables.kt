/*
 * Provides composable content for the subscription UI: a 35 dp black logo icon, an empty row slot
 * and previews built from sample plan options.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import tv.app1001.android.R

object SubscriptionComposables {
    val logoContent: @Composable () -> Unit = {
        Icon(
            painterResource(id = R.drawable.logo_1001),
            contentDescription = "",
            modifier = Modifier.size(35.dp, 35.dp),
            tint = Color.Black
        )
    }

    /**
     * Emits nothing, leaving any row slot it fills empty.
     */
    val voucherFieldContent: @Composable RowScope.() -> Unit = {
    }

    /**
     * random() picks a new selected option on each composition and throws if previewOptions
     * returns an empty list.
     */
    val planListPreviewContent: @Composable () -> Unit = {
        val options = previewOptions()
        PlanList(options, options.random(), Modifier, NoOpOptionHandler)
    }

    val planItemPreviewContent: @Composable () -> Unit = {
        val option = previewOptions().first()
        PlanItem(option, option, OptionIgnoreHandler)
    }
}
