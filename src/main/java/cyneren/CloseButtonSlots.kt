/*
 * Holds a composable lambda that draws the close drawable as a 40 dp Material icon, with a
 * localized content description for accessibility.
 */
package cyneren

import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.strings.localizedString
import tv.app1001.android.R

/**
 * Each call re-reads the drawable and the localized string, so text follows the current locale.
 */
val CloseButtonSlots = @Composable { Icon(
            painter = painterResource(id = R.drawable.close),
            contentDescription = localizedString(R.string.close),
            modifier = Modifier.size(40.dp),
        ) }
