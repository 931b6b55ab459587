/*
 * Holds a stream's URL, protection scheme and pid so they can be serialized with
 * kotlinx.serialization or passed through an Android Parcel as three strings in a fixed order.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
data class StreamDetails(
    val streamingUrl: String,
    val protectionScheme: String,
    val pid: String
) : Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<StreamDetails> = object : Parcelable.Creator<StreamDetails> {
            // Reads the strings in the order writeToParcel writes them, and the !! throws if any
            // of them comes back null.
            override fun createFromParcel(parcel: Parcel) =
                StreamDetails(parcel.readString()!!, parcel.readString()!!, parcel.readString()!!)

            override fun newArray(i: Int): Array<StreamDetails?> = arrayOfNulls(i)
        }
    }

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, i: Int) {
        out.writeString(streamingUrl)
        out.writeString(protectionScheme)
        out.writeString(pid)
    }
}
