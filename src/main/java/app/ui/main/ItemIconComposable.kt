/*
 * Builds the icon slot for a bottom-bar item, loading the drawable named by item.icon from the
 * app's own package at 24 dp, with the label as accessibility text.
 */
package app.ui.main

import android.content.Context
import androidx.compose.foundation.layout.size
import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import app.menu.ContentItem

/**
 * getIdentifier returns 0 when no drawable has that name, so item.icon must match a drawable
 * resource in this package.
 */
fun ItemIconComposable(
    context: Context,
    item: ContentItem,
): @Composable () -> Unit = {
    Icon(
        painter = painterResource(
            id = context.resources.getIdentifier(
                /* name = */ item.icon,
                /* defType = */ "drawable",
                /* defPackage = */ context.packageName
            )
        ),
        contentDescription = item.label,
        modifier = Modifier.size(24.dp)
    )
}
