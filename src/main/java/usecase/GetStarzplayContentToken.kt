package usecase

/**
 * Gets the token that lets the Starzplay partner content play.
 */
interface GetStarzplayContentToken {
    suspend fun getContentToken(contentId: String, contentType: String): Result<String>
}
