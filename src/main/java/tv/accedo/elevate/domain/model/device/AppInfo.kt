package tv.accedo.elevate.domain.model.device

/**
 * The installed app: display name, version name and application id.
 */
data class AppInfo(
    val name: String,
    val version: String,
    val applicationId: String
)
