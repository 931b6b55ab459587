package usecase.impl

import data.repository.SubscriptionRepositoryImpl
import usecase.ActivateAccount

class ActivateAccountImpl(
    private val accountService: SubscriptionRepositoryImpl
) : ActivateAccount {
    /**
     * The result type is inferred from activateOsnAccount, so changing that call changes this
     * signature.
     */
    override suspend fun activate() = accountService.activateOsnAccount()
}
