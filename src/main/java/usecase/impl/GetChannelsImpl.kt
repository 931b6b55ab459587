package usecase.impl

import app.auth.ContentRepository
import session.GetChannels

/**
 * collectChannels reads contentRepository from outside, so it cannot be made private.
 */
public class GetChannelsImpl(val contentRepository: ContentRepository) : GetChannels
