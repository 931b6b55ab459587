package app.image

import coil.intercept.Interceptor
import coil.request.ErrorResult
import coil.request.ImageResult
import timber.log.Timber

/**
 * Coil interceptor of the app's image loader: passes every request on and, in debuggable builds,
 * logs the images that failed to load.
 */
object ImageLoaderComponent : Interceptor {
    @Volatile
    var isDebuggable: Boolean = false

    override suspend fun intercept(chain: Interceptor.Chain): ImageResult {
        val result = chain.proceed(chain.request)
        if (isDebuggable && result is ErrorResult) {
            Timber.w(result.throwable, "Image failed: ${chain.request.data}")
        }
        return result
    }
}
