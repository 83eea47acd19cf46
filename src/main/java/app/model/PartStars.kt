/*
 * Pairs an optional URL with optional PaddingStyle insets. The URL string is written first, then a
 * 0/1 flag, then the padding's own four-field layout when present. The reader mirrors that
 * sequence.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PartStars(
    val url: String?,
    val style: PaddingStyle?
) : ParcelableRecord() {
    override val label: String = ""

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(this.url)
        // A null style writes only the 0 flag, and the reader then returns null without touching
        // PaddingStyle's creator.
        if (this.style == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            this.style.writeToParcel(parcel, i)
        }
    }

    companion object CREATOR : Parcelable.Creator<PartStars> {
        override fun createFromParcel(parcel: Parcel): PartStars {
            return PartStars(
                url = parcel.readString(),
                style = if (parcel.readInt() == 0) null else PaddingStyle.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(i: Int): Array<PartStars?> {
            return arrayOfNulls(i)
        }
    }
}
