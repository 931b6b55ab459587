/*
 * Keeps a single composable lambda that renders nothing and returns that same instance on every
 * call.
 */
package app.contentdetail.show

import androidx.compose.runtime.Composable

object TabRowContent {

    private val tabRowContent: @Composable () -> Unit = { TabRowEmptyContentLambda.invoke() }

    fun getTabRowContent(): @Composable () -> Unit {
        return tabRowContent
    }

}
