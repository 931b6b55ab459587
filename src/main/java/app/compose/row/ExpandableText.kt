/*
 * Displays text in a column and adds a centred toggle button once layout reports that the text
 * filled six lines. Two saved flags drive it: overflow is set once, from the layout callback, and
 * reveals the button; expanded is flipped by the button and, with overflow, picks the line limit
 * and the label. Both survive recreation through rememberSaveable.
 */
package app.compose.row

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.sp
import app.theme.ElevateLocals.LocalElevateColorPalette
import app.theme.ColorTokens
import tv.app1001.android.R

@Composable
fun showExpandableText(
    modifier: Modifier,
    text: String
) {
    // Set only by onTextLayout and never cleared here, so once the button appears it stays.
    val overflow: MutableState<Boolean> = rememberSaveable {
        mutableStateOf(false)
    }

    var expanded by rememberSaveable {
        mutableStateOf(false)
    }

    Column(
        modifier = modifier,
    ) {
        val palette = LocalElevateColorPalette.current
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            color = ColorTokens.lighten(palette.placeholder),
            maxLines = when {
                // The limit starts at 6 while overflow is false. After the first trigger, overflow
                // and expanded are both true, giving 5 lines. A click clears expanded and removes
                // the limit, and another click returns to 5.
                expanded && overflow.value -> 5
                (expanded.not() && overflow.value) -> Int.MAX_VALUE
                else -> 6
            },
            fontSize = 18.sp,
            lineHeight = 28.sp,
            overflow = TextOverflow.Ellipsis,
            style = MaterialTheme.typography.body1,
            onTextLayout = {
                // Text that reaches the line limit gets the toggle button.
                val maxLines = 6
                if (it.lineCount == maxLines) {
                    // This guard makes the trigger fire once. Without it, any later layout that
                    // again reports six lines would force expanded back to true and undo the
                    // user's toggle.
                    if (!overflow.value) {
                        overflow.value = true
                        expanded = true
                    }
                }
            }
        )
        // While expanded is true the label is seeMore, otherwise it is seeLess.
        val label = if (expanded) stringResource(R.string.seeMore) else stringResource(R.string.seeLess)
        if (overflow.value) {
            Box(modifier = Modifier.fillMaxWidth()) {
                TextButton(
                    onClick = { expanded = !expanded },
                    modifier = Modifier.align(Alignment.Center),
                    colors = ButtonDefaults.textButtonColors(contentColor = LocalElevateColorPalette.current.highlight)
                ) {
                    Text(
                        text = label,
                        color = LocalElevateColorPalette.current.highlight,
                        textAlign = TextAlign.Center
                    )
                }
            }
        }
    }
}
