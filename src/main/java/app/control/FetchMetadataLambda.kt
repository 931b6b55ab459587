/*
 * Fetches all CMS metadata through the repository's control service, converts it to a string and
 * decodes that JSON into an ApplicationConfigurationResponse, returning a Result instead of
 * throwing.
 */
package app.control

import app.control.model.ApplicationConfigurationResponse
import app.serialization.JsonDecoder
import kotlinx.coroutines.CoroutineScope

/**
 * Body of ControlRepositoryImpl's metadata read: fetches the CMS metadata and decodes it into
 * [ApplicationConfigurationResponse].
 */
class FetchMetadataLambda(
    val repository: ControlRepositoryImpl
) : suspend (CoroutineScope) -> Result<ApplicationConfigurationResponse> {

    override suspend fun invoke(scope: CoroutineScope): Result<ApplicationConfigurationResponse> {
        // Any Throwable from the fetch, the string conversion or the decoding becomes a failed
        // Result, so callers must check it.
        return try {
            val applicationConfiguration = repository.accedoControlService.getAllMetadata(repository.appContext).toString()

            Result.success(JsonDecoder.json.decodeFromString(ApplicationConfigurationResponse.serializer(), applicationConfiguration))
        } catch (e: Throwable) {
            Result.failure(e)
        }
    }
}
