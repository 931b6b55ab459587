package tv.accedo.elevate.domain.model

import kotlinx.parcelize.Parcelize

/**
 * Model class which represents Live playback data.
 *
 * @property asset An asset that belongs to live class.
 * @property watchedPosition The position in millis to which the asset has been watched before.
 */
@Parcelize
data class LiveMedia(
    override val asset: Program,
    override val watchedPosition: Long = 0L
) : Media()
