/*
 * Emits the wrapped composable only while visible is false; when visible is true, nothing is
 * drawn.
 */
package app.contentdetail

import androidx.compose.runtime.Composable

internal class ConditionalContentLambda(
    private val visible: Boolean,
    private val hiddenContent: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke() {
        if (!visible) {
            hiddenContent()
        }
    }
}
