package app.brightcove.model

/**
 * An error entry of the playback API.
 */
data class BCOVError(
    val clientGeo: String,
    val errorCode: String,
    val errorSubcode: String,
    val message: String,
)
