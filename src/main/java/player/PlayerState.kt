package player

/**
 * Why the cast path could not play a media: the video is not available in the user's region, or
 * the catalogue failed otherwise.
 */
sealed class PlayerState {
    object GeoBlocked : PlayerState()

    object Error : PlayerState()
}
