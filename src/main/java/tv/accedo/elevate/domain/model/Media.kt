package tv.accedo.elevate.domain.model

import android.os.Parcelable

/**
 * Class to pass information needed to start playback session.
 */
sealed class Media : Parcelable {
    /**
     * The asset we are trying to play.
     */
    abstract val asset: MediaAsset

    /**
     * Position in millis, to which user has watched the asset.
     */
    abstract val watchedPosition: Long

    /**
     * Returns true, if this asset has a next that can be played after this asset.
     *
     * @return true if a next is available.
     */
    open fun hasNext(): Boolean = false

    /**
     * Returns the asset which can be played after this one.
     * This information can be used to load that asset beforehand.
     *
     * @return asset which can be to be next in queue.
     */
    open fun next(): Media? = null

    /**
     * Returns the asset which can be played before this one.
     * This information can be used to load that asset beforehand.
     *
     * @return asset which can be played before this one.
     */
    open fun previous(): Media? = null
}
