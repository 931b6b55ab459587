package usecase.impl

import app.auth.ContentRepository
import usecase.GetShowsByCategory

/**
 * contentRepository is internal so flows in this package can call it directly.
 */
class GetShowsByCategoryImpl(
    internal val contentRepository: ContentRepository
): GetShowsByCategory
