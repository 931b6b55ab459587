package session

import data.repository.LocalMuidRepositoryImpl
import tv.accedo.elevate.domain.model.muid.MuidResponse

class UpdateUserMuidUseCase(
    private val muidRepository: LocalMuidRepositoryImpl
) : MuidUpdater {
    /**
     * Returns the repository's Result as is, with no mapping or retry.
     */
    override suspend fun updateUserMuid(): Result<MuidResponse> {
        return muidRepository.updateUserMuid()
    }
}
