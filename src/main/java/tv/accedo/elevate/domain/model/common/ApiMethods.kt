package tv.accedo.elevate.domain.model.common

/**
 * HTTP methods of the middleware requests, by name.
 */
enum class ApiMethods {
    GET,
    POST,
    PUT,
    PATCH,
    DELETE
}
