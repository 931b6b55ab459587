/*
 * Click handler that does nothing, used as DownloadProgressBar's default.
 */
package app.compose.row

object EmptyCallback : (() -> Unit) {
    override fun invoke() = Unit
}
