/*
 * Each collection of the returned cold flow queries the repository once with the genre and page
 * size and emits that single result.
 */
package usecase.impl

import app.auth.ContentRepository
import kotlinx.coroutines.flow.flow
import session.GetMoviesByCategory

class GetMoviesByCategoryImpl(
    private  val contentRepository: ContentRepository,
) : GetMoviesByCategory{

    override fun getMoviesByCategory(
        genre: String,
        pageSize: Int
    ) = flow {
        emit(contentRepository.getMoviesByCategory(genre,pageSize))
    }
}
