package tv.accedo.elevate.domain.model.cms

/**
 * What the app may do right now: NO_OP until known, ACTIVE when it runs normally, otherwise the
 * reason it shows a blocking screen or banner.
 */
enum class ApplicationStatus {
    NO_OP,
    ACTIVE,
    OFFLINE,
    VPN_CONNECTED,
    FIREBASE_TOKEN_ERROR,
    MAINTENANCE,
    GEOBLOCKED,
    ERROR,
    SIDELOADED
}
