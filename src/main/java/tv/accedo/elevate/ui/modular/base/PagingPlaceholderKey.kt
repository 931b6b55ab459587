/*
 * Wraps a single integer index as a key that can be written to and rebuilt from an Android Parcel;
 * equality comes from the data class, so two keys with the same index match.
 */
package tv.accedo.elevate.ui.modular.base

import android.annotation.SuppressLint
import android.os.Parcel
import android.os.Parcelable

@SuppressLint("BanParcelableUsage")
data class PagingPlaceholderKey(val index: Int) : Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The index is the only value written, so createFromParcel must read exactly one int back.
        dest.writeInt(index)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PagingPlaceholderKey> =
            object : Parcelable.Creator<PagingPlaceholderKey> {
                override fun createFromParcel(source: Parcel): PagingPlaceholderKey {
                    return PagingPlaceholderKey(source.readInt())
                }

                override fun newArray(size: Int): Array<PagingPlaceholderKey?> {
                    return arrayOfNulls<PagingPlaceholderKey?>(size)
                }
            }
    }
}
