/*
 * Represents a view-all entry as an Asset that has defaults for every field except action, and
 * writes it to a Parcel by hand. writeToParcel writes the strings, writes each list as a count
 * followed by its items, and writes each boolean as a 1 or 0 int. createFromParcel must read the
 * same fields in the same order, or every later field is read from the wrong bytes.
 */
package tv.accedo.elevate.domain.model

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator

data class ViewAll(
    override val id: String = "view_all",
    override val title: String = "",
    override val description: String = "",
    override val images: List<Image> = emptyList(),
    override val isFavorite: Boolean = false,
    override val cuePoints: List<CuePoint> = emptyList(),
    override val isPremiumContent: Boolean = false,
    override val isOsnContent: Boolean = false,
    override val isStarzplayContent: Boolean = false,
    val action: String
) : Asset, Parcelable {

    companion object CREATOR : Parcelable.Creator<ViewAll> {
        override fun createFromParcel(parcel: Parcel) =
            ViewAll(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                mutableListOf<Image>().apply {
                    // Reads the count that writeToParcel wrote, then reads that many images, so a
                    // count of 0 gives an empty list.
                    repeat(parcel.readInt()) {
                        add(parcelableCreator<Image>().createFromParcel(parcel))
                    }
                },
                parcel.readInt() != 0,
                mutableListOf<CuePoint>().apply {
                    repeat(parcel.readInt()) {
                        add(CuePoint.CREATOR.createFromParcel(parcel))
                    }
                },
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readString()!!
            )

        override fun newArray(size: Int): Array<ViewAll?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(id)
        out.writeString(title)
        out.writeString(description)
        // The size goes before the items so the reader knows how many to read, for example 2
        // followed by two images.
        out.writeInt(images.size)
        images.forEach { it.writeToParcel(out, flags) }
        out.writeInt(if (isFavorite) 1 else 0)
        out.writeInt(cuePoints.size)
        // Each CuePoint writes itself, so its layout must match what CuePoint.CREATOR reads on the
        // other side.
        cuePoints.forEach { it.writeToParcel(out, flags) }
        out.writeInt(if (isPremiumContent) 1 else 0)
        out.writeInt(if (isOsnContent) 1 else 0)
        out.writeInt(if (isStarzplayContent) 1 else 0)
        out.writeString(action)
    }
}
