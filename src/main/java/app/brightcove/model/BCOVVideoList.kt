package app.brightcove.model

/**
 * A page of videos from a search or playlist, with the errors the API reported beside them.
 */
data class BCOVVideoList(
    val videos: List<BCOVVideo>,
    val errors: List<BCOVError>,
)
