/*
 * Pairs a rating with its scheme so it can be carried by Parcelable, kotlinx and Java
 * serialization.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import kotlinx.serialization.Serializable

@Parcelize
@Serializable
data class ParentalRating(
    val scheme: String = "",
    val rating: String = ""
) : Parcelable, java.io.Serializable
