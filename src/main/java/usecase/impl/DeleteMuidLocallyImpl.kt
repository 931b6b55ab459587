package usecase.impl

import data.repository.LocalMuidRepositoryImpl
import session.DeleteMuidLocallyUseCase

class DeleteMuidLocallyImpl(
    private val muidRepository: LocalMuidRepositoryImpl
) : DeleteMuidLocallyUseCase {
    override suspend fun invoke(): Result<Unit> {
        return muidRepository.deleteMuidLocally()
    }
}
