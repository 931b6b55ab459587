package usecase.impl

import app.auth.ContentRepository
import usecase.ContentUseCase

/**
 * It declares no overrides, so every ContentUseCase member runs the interface's own body.
 */
class ContentRepositoryUseCase(
    private val contentRepository: ContentRepository
) : ContentUseCase
