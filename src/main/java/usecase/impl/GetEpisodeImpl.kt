package usecase.impl

import app.auth.ContentRepository
import session.GetEpisode

/**
 * collectEpisode reads contentRepository from here, so it must remain accessible.
 */
public class GetEpisodeImpl(
    val contentRepository: ContentRepository,
) : GetEpisode
