/*
 * Draws the optional caller content first, then the app logo tinted yellow, 30 dp tall and filling
 * the available width; with null content only the logo appears.
 */
package app.landing

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import tv.app1001.android.R

@Composable
fun LogoHeader(content: (@Composable () -> Unit)? = null) {
    content?.invoke()
    Icon(
        painter = painterResource(R.drawable.logo_1001),
        contentDescription = null,
        modifier = Modifier.height(30.dp).fillMaxWidth(),
        tint = Color.Yellow
    )
}
