/*
 * Holds a reusable lambda for a BoxWithConstraints scope that draws the logo placeholder drawable,
 * centred in the box.
 */
package app.ui.asset

import androidx.compose.foundation.layout.BoxWithConstraintsScope
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import tv.app1001.android.R

object LogoPlaceholder {
    val content: @Composable BoxWithConstraintsScope.() -> Unit = {
        Icon(
            painter = painterResource(R.drawable.logo_placeholder),
            contentDescription = null,
            modifier = Modifier.align(Alignment.Center),
        )
    }
}
