/*
 * Forwards the content id and content type to the subscription repository, which returns the
 * content token Result unchanged.
 */
package usecase.impl

import app.auth.SubscriptionRepository
import usecase.GetStarzplayContentToken

class GetStarzplayContentTokenImpl(
    private val repository: SubscriptionRepository
): GetStarzplayContentToken {

    override suspend fun getContentToken(
        contentId: String,
        contentType: String
    ): Result<String> {
        return repository.getStarzplayContentToken(contentId, contentType)
    }

}
