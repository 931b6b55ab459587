package app.fonts

import android.annotation.SuppressLint

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.graphics.painter.Painter

/**
 * Suppresses the lint warning on the name-based getIdentifier lookup.
 */
@SuppressLint("DiscouragedApi")
@Composable
fun painterResourceByName(identifier: String): Painter? {
    val context = LocalContext.current
    // runCatching to guard against resource lookup failure
    return runCatching {
        // resolve the resourceId once per identifier
        val resId = remember(identifier) {
            context.resources.getIdentifier(identifier, "drawable", context.packageName)
        }
        // Only call painterResource if we have a valid ID
        if (resId > 0) painterResource(id = resId) else null
    }.getOrNull()
}
