/*
 * Draws the same 40 dp close icon with a localized description as CloseButtonSlots; both lambdas
 * have identical content.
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
 * A change here does not affect CloseButtonSlots, which keeps its own copy.
 */
val CloseButtonVariant = @Composable { Icon(
            painter = painterResource(id = R.drawable.close),
            contentDescription = localizedString(R.string.close),
            modifier = Modifier.size(40.dp),
        ) }
