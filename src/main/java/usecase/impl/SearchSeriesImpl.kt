package usecase.impl

import app.auth.ContentRepository
import session.SearchSeries

/**
 * collectSearchSeries reads contentRepository directly, so this property must stay visible.
 */
public class SearchSeriesImpl(
    val contentRepository: ContentRepository,
) : SearchSeries
