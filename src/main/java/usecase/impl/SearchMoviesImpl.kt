package usecase.impl

import app.auth.ContentRepository
import session.SearchMovies

/**
 * collectSearchMovies reads contentRepository directly, so this property must stay visible.
 */
public class SearchMoviesImpl(
    val contentRepository: ContentRepository,
) : SearchMovies
