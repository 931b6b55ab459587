package app.compose.row

/**
 * Click handler that does nothing, used as DownloadIndicator's default.
 */
object NoOpAction : (() -> Unit) {
    override fun invoke() = Unit
}
