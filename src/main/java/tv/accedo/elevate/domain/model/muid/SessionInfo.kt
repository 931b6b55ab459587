/*
 * Mutable record of device, app and locale details for a session.
 */
package tv.accedo.elevate.domain.model.muid

/**
 * Only the four non-null fields lack defaults and must be supplied.
 */
data class SessionInfo(
    var sessionUuid: String? = "",
    var deviceType: String,
    var deviceOSVersion: String,
    var appVersion: String,
    var sentryId: String? = "",
    var interfaceLanguage: String? = "",
    var region: String? = "",
    var lastSeen: String,
)
