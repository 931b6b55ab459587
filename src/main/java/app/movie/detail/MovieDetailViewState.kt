/*
 * Immutable view state for movie details; defaults describe a still-loading, error-free state with
 * no dialog shown and no see-all option.
 */
package app.movie.detail

import tv.accedo.elevate.domain.model.Movie
import tv.accedo.elevate.domain.model.cms.Page

data class MovieDetailViewState(
	val page: Page = Page.EMPTY,
	val isLoading: Boolean = true,
	val isError: Boolean = false,
	val movie: Movie = Movie(""),
	val isDownloadOverMobileDataDialogVisible: Boolean = false,
	val hasSeeAll: Boolean = false,
) {
	companion object {
		/**
		 * All-defaults instance, so it reports isLoading as true rather than an idle state.
		 */
		val EMPTY: MovieDetailViewState = MovieDetailViewState()
	}
}
