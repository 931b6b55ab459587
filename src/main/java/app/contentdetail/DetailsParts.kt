package app.contentdetail

import androidx.annotation.StringRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.strings.localizedString
import app.theme.ColorTokens
import app.theme.ElevateLocals
import com.google.accompanist.placeholder.material.placeholder
import tv.app1001.android.R

/**
 * Spacings of the details page's sections (action row, synopsis).
 */
object Dimens {
    val spacingSmall = 8.dp
    val spacingNormal = 16.dp
    val spacingMedium = 12.dp
    val synopsisTopSpacing = 16.dp
}

/**
 * Spacings of the details page's title and body columns.
 */
object ColumnDefaults {
    val spacing = 16.dp
    val sectionSpacing = 12.dp
    val horizontalPadding = 16.dp
    val actionSpacing = 8.dp
}

/**
 * Text of a details-page button.
 */
@Composable
fun TvLabel(text: String) {
    Text(text = text, style = MaterialTheme.typography.button)
}

/**
 * One "label: value" line of the details page (director, producers, country); draws nothing when
 * [value] is empty and covers the line with a placeholder while [loading].
 */
@Composable
fun DetailLabel(value: String, @StringRes id: Int, loading: Boolean) {
    if (value.isNotEmpty()) {
        val palette = ElevateLocals.LocalElevateColorPalette.current
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = ColumnDefaults.horizontalPadding, vertical = 2.dp)
                .placeholder(visible = loading, color = ColorTokens.lighten(palette.colorSurface))
        ) {
            Text(
                text = localizedString(id) + ": ",
                color = ColorTokens.dimmed(palette.colorText),
                fontSize = 14.sp
            )
            Text(text = value, color = palette.colorText, fontSize = 14.sp)
        }
    }
}

/**
 * The synopsis on phone-sized screens.
 */
@Composable
fun ShowText(content: String, modifier: Modifier) {
    Text(
        text = content,
        modifier = modifier,
        style = MaterialTheme.typography.body1,
        color = ColorTokens.textColor(ElevateLocals.LocalElevateColorPalette.current.colorText),
        fontSize = 16.sp,
        lineHeight = 24.sp
    )
}

/**
 * The premium badge above the title: a crown.
 */
@Composable
fun label(modifier: Modifier) {
    Icon(
        painter = painterResource(R.drawable.premium_crown),
        contentDescription = "premium content",
        modifier = modifier.size(20.dp),
        tint = ElevateLocals.LocalElevateColorPalette.current.colorText
    )
}

/**
 * A page that failed to load: the generic error text and, when [showRetry], a retry button.
 */
@Composable
fun ErrorState(showRetry: Boolean, onRetry: () -> Unit) {
    val palette = ElevateLocals.LocalElevateColorPalette.current
    Column(
        modifier = Modifier.fillMaxSize().padding(ColumnDefaults.horizontalPadding),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(text = localizedString(R.string.genericErrorTitle), color = palette.colorText)
        Text(
            text = localizedString(R.string.genericErrorDescription),
            color = ColorTokens.dimmed(palette.colorText)
        )
        if (showRetry) {
            TextButton(onClick = onRetry) {
                Text(text = localizedString(R.string.retry), color = palette.colorPrimary)
            }
        }
    }
}
