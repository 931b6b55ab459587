/*
 * Immutable state for the show detail screen; as a data class it is changed by copying. A fresh
 * instance starts out loading, with no error, no episodes and the download dialog hidden.
 */
package app.contentdetail.show

import tv.accedo.elevate.domain.model.Episode
import tv.accedo.elevate.domain.model.Season
import tv.accedo.elevate.domain.model.Show
import tv.accedo.elevate.domain.model.cms.Page

data class ShowDetailViewState(
    val page: Page = Page.EMPTY,
    val isLoading: Boolean = true,
    val isError: Boolean = false,
    val show: Show = Show(""),
    val selectedSeason: Season = Season(""),
    val latestWatchedEpisode: Episode? = null,
    val episodeToPlayFromLink: Episode? = null,
    val isDownloadOverMobileDataDialogVisible: Boolean = false
) {
    companion object {
        /**
         * Passes the same values as the parameter defaults, so it is built the same way as a
         * no-argument instance.
         */
        val DEFAULT = ShowDetailViewState(
            page = Page.EMPTY,
            isLoading = true,
            isError = false,
            show = Show(""),
            selectedSeason = Season("")
        )
    }
}
