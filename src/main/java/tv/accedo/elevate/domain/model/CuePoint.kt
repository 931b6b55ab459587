package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

/**
 * A marked position in an asset's timeline, in milliseconds, with the kind of mark it is.
 * Parcelled by hand so its CREATOR can be read from Kotlin (ViewAll reads lists of them).
 */
@Serializable
data class CuePoint(
    val position: Long = 0L,
    val type: String = ""
) : Parcelable, java.io.Serializable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<CuePoint> = object : Parcelable.Creator<CuePoint> {
            override fun createFromParcel(parcel: Parcel) =
                CuePoint(parcel.readLong(), parcel.readString().orEmpty())

            override fun newArray(size: Int): Array<CuePoint?> = arrayOfNulls(size)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeLong(position)
        out.writeString(type)
    }
}
