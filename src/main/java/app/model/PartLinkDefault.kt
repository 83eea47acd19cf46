/*
 * A link part with a required title and an optional target URL and icon URL, parcelled as three
 * strings in declaration order. The reader rebuilds it positionally in the same order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PartLinkDefault(
    val title: String,
    val targetUrl: String?,
    val iconUrl: String?
) : ParcelableRecord() {
    /**
     * Always empty for this part.
     */
    override val label: String = ""

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(this.title)
        parcel.writeString(this.targetUrl)
        parcel.writeString(this.iconUrl)
    }

    companion object CREATOR : Parcelable.Creator<PartLinkDefault> {
        override fun createFromParcel(parcel: Parcel): PartLinkDefault {
            // A null title read from the parcel becomes "", so title stays non-null.
            return PartLinkDefault(parcel.readString() ?: "", parcel.readString(), parcel.readString())
        }

        override fun newArray(i: Int): Array<PartLinkDefault?> {
            return arrayOfNulls(i)
        }
    }
}
