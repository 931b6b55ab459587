/*
 * Shows a number of seconds as zero-padded minutes and seconds, using the palette's text color at
 * 14sp.
 */
package otpvalidation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.sp

import app.theme.ElevateLocals.LocalElevateColorPalette

class TimerTextContent(
    private val seconds: Int
) {

    @Composable
    operator fun invoke() {
        // For example, 125 seconds gives minutes 2 and remainingSeconds 5, which are shown as "02
        // : 05".
        val minutes = seconds / 60
        val remainingSeconds = seconds % 60

        // Zero-padded "mm : ss"
        val minutesFormatted = buildString {
            // Only one zero is added, so 100 or more minutes show in full: 6000 seconds gives "100
            // : 00".
            if (minutes < 10) append("0")
            append(minutes)
        }

        val secondsFormatted = buildString {
            if (remainingSeconds < 10) append("0")
            append(remainingSeconds)
        }

        Text(
            text = "$minutesFormatted : $secondsFormatted",
            style = TextStyle(
                color = LocalElevateColorPalette.current.textColor,
                fontSize = 14.sp
            )
        )
    }
}
