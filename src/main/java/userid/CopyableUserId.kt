package userid

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalClipboardManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ElevateTheme
import tv.app1001.android.R

/**
 * The user's id with a copy icon: a tap puts the id on the clipboard and calls [onCopy]. The check
 * mark after it is drawn in [indicatorColor] at [indicatorAlpha], so the caller can show it for a
 * while after each copy.
 */
@Composable
fun CopyableUserId(
    userId: String,
    indicatorColor: Color,
    indicatorAlpha: Float,
    onCopy: () -> Unit,
) {
    val clipboard = LocalClipboardManager.current
    Row(
        modifier = Modifier.clickable {
            clipboard.setText(AnnotatedString(userId))
            onCopy()
        },
        verticalAlignment = Alignment.CenterVertically
    ) {
        Text(text = userId, color = ElevateTheme.colors.textPrimary, fontSize = 16.sp)
        Spacer(Modifier.width(8.dp))
        Icon(
            painter = painterResource(R.drawable.ic_copy),
            contentDescription = null,
            tint = ElevateTheme.colors.textPrimary,
            modifier = Modifier.size(20.dp)
        )
        Spacer(Modifier.width(4.dp))
        Icon(
            painter = painterResource(R.drawable.check),
            contentDescription = null,
            tint = indicatorColor.copy(alpha = indicatorAlpha),
            modifier = Modifier.size(20.dp)
        )
    }
}
