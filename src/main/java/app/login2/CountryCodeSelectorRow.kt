package app.login2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import kotlinx.coroutines.CoroutineScope
import tv.app1001.android.R

/**
 * A lambda that renders the country code selector row at the front of the phone input field.
 *
 * @property keyboardController The keyboard controller used to hide the keyboard.
 * @property scope The coroutine scope for launching background tasks.
 * @property expandedState The mutable state that controls dropdown visibility.
 * @property selectedText The currently selected country code label text.
 */
@OptIn(ExperimentalComposeUiApi::class)
internal class CountryCodeSelectorRow(
    private val keyboardController: SoftwareKeyboardController?,
    private val scope: CoroutineScope,
    private val expandedState: MutableState<Boolean>,
    private val selectedText: String,
) {
    /**
     * Tapping the row hides the keyboard and sets expandedState to true 100 ms later. The row
     * never sets it back to false.
     */
    @Composable
    operator fun invoke() {
        Column(modifier = Modifier.wrapContentSize()) {
            // clickable comes before padding, so the 2 dp padding is part of the tap area.
            // fillMaxHeight makes the row as tall as the field around it.
            Row(
                modifier =
                    Modifier
                        .fillMaxHeight()
                        .clickable(
                            onClick = ClearPhoneFieldAction(keyboardController, scope, expandedState),
                        )
                        .padding(2.dp),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // An empty selectedText renders as empty text. The arrow still shows, so the row
                // stays visible and tappable.
                Text(
                    text = if (selectedText.isNotEmpty()) selectedText else "",
                    modifier = Modifier.padding(start = 14.dp),
                    style =
                        TextStyle(
                            fontSize = 18.sp,
                        ),
                )
                // With a null contentDescription, accessibility services skip the arrow. The tap
                // target itself has no spoken label.
                Icon(
                    painter = painterResource(id = R.drawable.arrow_down),
                    contentDescription = null,
                    modifier = Modifier,
                )
            }
        }
    }
}
