/*
 * Wraps a Movie as Media and resumes only partly watched movies from their saved position.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class MovieMedia(
    override val asset: Movie,
    override val watchedPosition: Long = if (asset.watchedProgress > 0f && asset.watchedProgress < 1f) asset.watchedPosition else 0
) : Media(), Parcelable
