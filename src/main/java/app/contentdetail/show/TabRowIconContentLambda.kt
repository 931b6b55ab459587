/*
 * Draws the material tab-row divider in a transparent colour, so it keeps its place in the layout
 * without being seen.
 */
package app.contentdetail.show

import androidx.compose.material.TabRowDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object TabRowIconContentLambda {

    @Composable
    fun invoke() {
        TabRowDefaults.Divider(color = Color.Transparent)
    }

}
