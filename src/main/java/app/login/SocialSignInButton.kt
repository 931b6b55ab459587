/*
 * Lays out one provider's sign-in button, with a logo and a label in a row on a filled, rounded,
 * full-width button. It also gives the column of such buttons the login form's side padding.
 */
package app.login

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Button
import androidx.compose.material.ButtonDefaults
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

/**
 * A full-width sign-in button of one provider: its logo ([icon], drawn in its own colours) and
 * label ([text]) on [containerColor].
 */
@Composable
internal fun SocialSignInButton(
    icon: Int,
    text: Int,
    containerColor: Color,
    contentColor: Color,
    onClick: () -> Unit,
) {
    // The button is fixed at 48dp tall with 6dp corners. Its background takes containerColor and
    // contentColor reaches the label, while the logo opts out of tinting below.
    Button(
        onClick = onClick,
        modifier = Modifier.fillMaxWidth().height(48.dp),
        shape = RoundedCornerShape(6.dp),
        colors = ButtonDefaults.buttonColors(backgroundColor = containerColor, contentColor = contentColor),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            // Color.Unspecified skips tinting, so the logo keeps its own colours. The logo has no
            // content description because the label next to it already names the button.
            Icon(painterResource(icon), contentDescription = null, modifier = Modifier.size(20.dp), tint = Color.Unspecified)
            Spacer(Modifier.width(12.dp))
            // text is a string resource id and icon a drawable id; an id of another kind fails
            // when the button composes.
            Text(stringResource(text))
        }
    }
}

/** The column of social sign-in buttons: full width inside the login form's side padding. */
internal fun Modifier.socialButtonsContainer(): Modifier =
    fillMaxWidth().padding(horizontal = LoginHorizontalPadding)
