package app.contentdetail

import tv.accedo.elevate.domain.model.Action

/**
 * The buttons a details page offers for its asset, in the order they are drawn.
 */
data class ActionsState(
    val actions: List<Action> = emptyList(),
) {
    companion object {
        /**
         * No buttons yet: the page shows none until its asset has loaded.
         */
        val Default = ActionsState()
    }
}
