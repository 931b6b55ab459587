package usecase.impl

import data.repository.LocalMuidRepositoryImpl
import session.DeleteMuidUseCase

class DeleteMuidImpl(
    private val muidRepository: LocalMuidRepositoryImpl
) : DeleteMuidUseCase {

    override suspend fun invoke(): Result<Unit> {
        return muidRepository.deleteMuid()
    }
}
