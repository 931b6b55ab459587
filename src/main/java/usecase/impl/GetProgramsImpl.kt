package usecase.impl

import app.auth.ContentRepository
import session.GetProgramsUseCase

class GetProgramsImpl(
    val contentRepository: ContentRepository
) : GetProgramsUseCase
