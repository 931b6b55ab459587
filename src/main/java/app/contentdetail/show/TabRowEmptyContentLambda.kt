package app.contentdetail.show

import androidx.compose.runtime.Composable

/**
 * Passed to AssetGrid through TabRowContent as its empty slot content.
 */
object TabRowEmptyContentLambda {

    // Empty slot content: renders nothing.
    @Composable
    fun invoke() {
    }

}
