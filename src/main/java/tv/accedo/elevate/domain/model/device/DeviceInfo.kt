package tv.accedo.elevate.domain.model.device

/**
 * The device: maker, model, OS name and version (release and API level), a stable [uuid], the
 * Android id, the platform [name] ("android" or "androidtv"), its [type], screen [resolution]
 * ("WxH") and web user agent.
 */
data class DeviceInfo(
    val manufacturer: String,
    val model: String,
    val os: String,
    val osVersion: String,
    val osVersionNumber: String,
    val uuid: String,
    val id: String,
    val name: String,
    val type: DeviceType,
    val resolution: String,
    val userAgent: String
)
