package tv.accedo.elevate.domain.model

/**
 * A button on a details page. The page builds the list of actions its asset allows and hands the
 * tapped one back to its view model.
 */
sealed class Action {
    /**
     * Download the asset, or pause/resume its running download.
     */
    data class Download(val asset: MediaAsset) : Action()

    /**
     * Play the trailer of the asset; [hasEpisodeAndPlay] marks it as bound to a chosen episode.
     */
    data class PlayTrailer(
        val asset: MediaAsset? = null,
        val hasEpisodeAndPlay: Boolean = false
    ) : Action()

    /**
     * Share a link to the asset.
     */
    data class Share(val asset: MediaAsset) : Action()

    /**
     * Set the asset's favourite flag; [isFavorite] is its current flag.
     */
    data class Favorite(
        val asset: MediaAsset?,
        val isFavorite: Boolean
    ) : Action()

    /**
     * Play the asset; [hasEpisodeAndPlay] marks it as bound to a chosen episode.
     */
    data class Play(
        val asset: MediaAsset? = null,
        val hasEpisodeAndPlay: Boolean = false
    ) : Action() {
        /**
         * A play button is enabled once it knows what to play.
         */
        fun isEnabled(): Boolean = asset != null
    }

    /**
     * Play content served by the OSN partner app.
     */
    object OsnContentPlay : Action()

    /**
     * Ask the user to sign in.
     */
    object Login : Action()

    /**
     * Open the subscription screen.
     */
    object Subscribe : Action()
}
