/*
 * Activates the account by delegating directly to the subscription repository and returning its
 * result unchanged.
 */
package usecase.impl

import app.auth.SubscriptionRepository
import usecase.ActivateAccount

class ActivateAccountImpl(
    private val accountService: SubscriptionRepository
) : ActivateAccount {
    override suspend fun activate() = accountService.activateOsnAccount()
}
