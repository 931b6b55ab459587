/*
 * No-argument callback that seeks to the view state's introEndTimeMs.
 */
package app.player

class SeekCallbackLambda(
    private val onSeek: (Long) -> Unit,
    private val viewState: PlayerViewState,
) : () -> Unit {
    override fun invoke() = onSeek(viewState.introEndTimeMs)
}
