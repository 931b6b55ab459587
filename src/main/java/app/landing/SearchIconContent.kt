/*
 * Draws the search icon tinted white, used as the content of the header's search button.
 */
package app.landing

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import tv.app1001.android.R

@Composable
fun SearchIconContent() {
    Icon(painter = painterResource(R.drawable.search), contentDescription = "", tint = Color.White)
}
