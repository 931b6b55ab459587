/*
 * Implements MuidRepository by sending each override to the same-named call on the given
 * SubscriptionApi and returning its Result as received. It keeps no state of its own.
 */
package data.repository

import app.auth.MuidRepository
import app.repository.SubscriptionApi
import tv.accedo.elevate.domain.model.muid.MuidResponse
import tv.accedo.elevate.domain.model.muid.SessionResponse

public class LocalMuidRepositoryImpl(
    private val middlewareDataSource: SubscriptionApi,
) : MuidRepository {
    override suspend fun createUserMuid(): Result<MuidResponse> = middlewareDataSource.createUserMuid()

    override suspend fun deleteMuid(): Result<Unit> = middlewareDataSource.deleteMuid()

    /**
     * Even the local deletion goes through the SubscriptionApi here.
     */
    override suspend fun deleteMuidLocally(): Result<Unit> = middlewareDataSource.deleteMuidLocally()

    override suspend fun saveSession(): Result<SessionResponse> = middlewareDataSource.saveSession()

    override suspend fun updateUserMuid(): Result<MuidResponse> = middlewareDataSource.updateUserMuid()
}
