/*
 * Streams a show's details with a live favourite flag: one fetch, re-emitted whenever the
 * favourite state changes.
 */
package usecase.impl

import app.auth.ContentRepository
import data.repository.FavoriteRepositoryImpl
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flow
import tv.accedo.elevate.domain.model.Show
import session.GetShowDetailsUseCase

class GetShowDetailsImpl(
    val showRepository: FavoriteRepositoryImpl,
    val contentRepository: ContentRepository
) : GetShowDetailsUseCase {
    override fun invoke(showId: String): Flow<Result<Show>> {
        return (
        flow {
            // Runs once per collection, so later favourite updates reuse this result rather than
            // refetching.
            emit(contentRepository.fetchShow(showId))
        }.combine(
            showRepository.observeFavorite(showId)
        ) { result, favorite ->
            result.mapCatching {
                it.copy(
                    isFavorite = favorite
                )
            }
        }).distinctUntilChanged()
    }
}
