package usecase.impl

import app.auth.ContentRepository
import session.GetAssetsFromQuery

/**
 * collectAssetPage reads contentRepository from outside the class, so it must stay visible.
 */
public class GetAssetsFromQueryImpl(
    val contentRepository: ContentRepository,
) : GetAssetsFromQuery
