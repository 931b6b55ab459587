package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.serialization.Serializable

@Serializable
enum class ShowSubType : Parcelable {
    TV_SHOW, SERIES;

    companion object {
        /**
         * Maps a subtype string, ignoring case, to a [ShowSubType]; unknown values map to [SERIES].
         *
         * @param stringSubtype The subtype of the video item
         */
        fun getSubtype(stringSubtype: String) = when (stringSubtype.lowercase()) {
            "tv show" -> TV_SHOW
            "series" -> SERIES
            else -> SERIES
        }

        /**
         * Inverse of getSubtype, so encoding then decoding any value returns the same constant.
         */
        fun encodeSubtype(showSubType: ShowSubType) = when (showSubType) {
            TV_SHOW -> "tv show"
            SERIES -> "series"
        }

        @JvmField
        val CREATOR: Parcelable.Creator<ShowSubType> = object : Parcelable.Creator<ShowSubType> {
            // Expects the constant name written by writeToParcel, not the "tv show" form; an
            // unknown name makes valueOf throw, and a null string throws.
            override fun createFromParcel(parcel: Parcel) = ShowSubType.valueOf(parcel.readString()!!)

            override fun newArray(i: Int): Array<ShowSubType?> = arrayOfNulls(i)
        }
    }

    override fun describeContents() = 0

    /**
     * Writes the enum constant name, which createFromParcel resolves with valueOf.
     */
    override fun writeToParcel(out: Parcel, i: Int) = out.writeString(name)
}
