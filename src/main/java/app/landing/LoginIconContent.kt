/*
 * Draws the profile icon and the localized login label side by side, vertically centered, as the
 * content of the header's login button.
 */
package app.landing

import androidx.compose.foundation.layout.Row
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import tv.app1001.android.R

@Composable
fun LoginIconContent() {
    Row(verticalAlignment = Alignment.CenterVertically) {
        Icon(painter = painterResource(R.drawable.profile), contentDescription = "")
        Text(text = stringResource(R.string.login))
    }
}
