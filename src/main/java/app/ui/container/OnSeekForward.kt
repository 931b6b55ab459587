package app.ui.container

/**
 * The containers screen's overall state, combined from every container's [ContainerViewState]:
 * a pull refresh runs, every container failed, or nothing is loading and nothing was found.
 */
data class OnSeekForward(
    val isRefreshing: Boolean = false,
    val hasError: Boolean = false,
    val isEmpty: Boolean = false,
    val useSystemBarsPadding: Boolean = false,
) {
    companion object {
        /** Before the first result: not refreshing, no error, not empty. */
        val Default = OnSeekForward()
    }
}
