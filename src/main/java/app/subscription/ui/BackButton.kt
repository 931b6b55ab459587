/*
 * Draws a white back icon inside an icon button and calls the supplied callback when it is tapped.
 * Callers build the class with the callback, then call it inside composition like a composable
 * function.
 */
package app.subscription.ui

import androidx.compose.foundation.layout.padding
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import tv.app1001.android.R

internal class BackButton(private val onBack: () -> Unit) {
    @Composable
    operator fun invoke() {
        // The click handler is remembered with onBack as its key, so a new InvokeCallback is only
        // created when a different callback instance arrives.
        IconButton(
            onClick = remember(onBack) { InvokeCallback(onBack) },
        ) {
            val painter: Painter = painterResource(id = R.drawable.ic_back)
            // The two padding calls stack, giving zero start inset and 10dp top inset. With a null
            // contentDescription, accessibility services get no label for the icon.
            Icon(
                painter = painter,
                modifier = Modifier
                    .padding(start = 0.dp)
                    .padding(top = 10.dp),
                contentDescription = null,
                tint = Color.White
            )
        }
    }
}
