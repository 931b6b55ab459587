/*
 * Draws a full-width tappable row with a text value on the left and, on the right, a small status
 * label above a tinted copy icon. A tap anywhere in the row runs the caller's callback and then
 * puts the text on the system clipboard as plain text. The row keeps no state of its own: the
 * caller sets the label's visibility through alpha and the icon tint through color, so it decides
 * when and how the label shows.
 */
package app.status

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.theme.ElevateLocals
import tv.app1001.android.R

@Composable
fun copyTextRow(
    text: String,
    color: Color,
    alpha: Float,
    onClickListener: () -> Unit
) {
    // The context is read here during composition because the click lambda runs outside
    // composition, where LocalContext cannot be read.
    val context = LocalContext.current
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .clickable {
                // The callback runs before the clipboard write, so the caller is told of the tap
                // before the copy happens.
                onClickListener.invoke()
                val clipboard = context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                // The clip label is fixed, and only the text varies between rows.
                val clip = ClipData.newPlainText("label", text)
                clipboard.setPrimaryClip(clip)
            },
        verticalAlignment = Alignment.CenterVertically
    ) {
        // This is the only weighted child, so the text column takes all the width left after the
        // spacers and the label and icon column, whatever the weight value is.
        Column(modifier = Modifier.weight(2f)) {
            Text(
                text = text,
                color = ElevateLocals.LocalElevateColorPalette.current.textColor,
                fontSize = 15.sp,
            )
        }
        Spacer(modifier = Modifier.width(5.dp))
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Text(
                text = stringResource(R.string.copiedSuccessfully),
                color = ElevateLocals.LocalElevateColorPalette.current.textColor.copy(alpha = alpha),
                fontSize = 9.sp,
            )
            Spacer(modifier = Modifier.height(5.dp))
            Image(
                painter = painterResource(id = tv.app1001.android.R.drawable.ic_copy),
                contentDescription = "",
                modifier = Modifier.height(18.dp).width(18.dp),
                contentScale = ContentScale.Fit,
                colorFilter = ColorFilter.tint(color)
            )
        }
        // Keeps the icon column 5dp away from the row's end edge.
        Spacer(modifier = Modifier.width(5.dp))
    }
}
