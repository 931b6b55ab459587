/*
 * Holds the login and search icon contents reused by header buttons.
 */
package app.landing

import androidx.compose.runtime.Composable

object HeaderComponents {
    val loginContent: @Composable () -> Unit = { LoginIconContent() }
    val searchIcon: @Composable () -> Unit = { SearchIconContent() }
}
