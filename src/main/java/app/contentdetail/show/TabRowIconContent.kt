/*
 * Keeps a single composable lambda that draws a transparent divider and returns that same instance
 * on every call.
 */
package app.contentdetail.show

import androidx.compose.runtime.Composable

object TabRowIconContent {

    private val tabIconContent: @Composable () -> Unit = { TabRowIconContentLambda.invoke() }

    fun getTabIconContent(): @Composable () -> Unit {
        return tabIconContent
    }

}
