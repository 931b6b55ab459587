package tv.accedo.elevate.domain.model.muid

/**
 * Client platform sent to the middleware.
 */
enum class Platform {
    ANDROID
}
