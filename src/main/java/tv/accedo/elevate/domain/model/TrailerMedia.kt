/*
 * Wraps a media asset and a watched position for a trailer. It parcels the asset first and then a
 * long, and createFromParcel reads them back in that same order.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable

data class TrailerMedia(override val asset: MediaAsset,
                        override val watchedPosition: Long = 0) : Media() {
    companion object CREATOR : Parcelable.Creator<TrailerMedia> {
        /**
         * Looks up the asset's creator through TrailerMedia's class loader, and the !! throws if
         * the asset reads back as null.
         */
        override fun createFromParcel(parcel: Parcel) =
            TrailerMedia(
                parcel.readParcelable(TrailerMedia::class.java.classLoader)!!,
                parcel.readLong()
            )

        override fun newArray(size: Int): Array<TrailerMedia?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeParcelable(asset, flags)
        out.writeLong(watchedPosition)
    }
}
