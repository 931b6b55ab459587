package usecase.impl

import app.auth.ContentRepository
import data.repository.FavoriteRepositoryImpl
import session.GetProgramDetailsUseCase

class GetProgramDetailsImpl(
    val showRepository: FavoriteRepositoryImpl,
    val contentRepository: ContentRepository
) : GetProgramDetailsUseCase
