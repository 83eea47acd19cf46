/*
 * Describes a geo part as an optional image URL, a required target URL and an optional local image
 * path. It parcels the three as strings in declaration order, and createFromParcel reads them
 * positionally in that same order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable

data class PartGeo(
    val imageUrl: String?,
    val targetUrl: String,
    val imagePath: String?
) : ParcelableRecord() {
    /**
     * Always empty for this part.
     */
    override val label: String = ""

    /** This part with its image saved at [imagePath] (the chat's geo image download: DeepLinkRouter, ActionHandler). */
    fun copyWithImagePath(imagePath: String?): PartGeo = copy(imagePath = imagePath)

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, i: Int) {
        parcel.writeString(this.imageUrl)
        parcel.writeString(this.targetUrl)
        parcel.writeString(this.imagePath)
    }

    companion object CREATOR : Parcelable.Creator<PartGeo> {
        override fun createFromParcel(parcel: Parcel): PartGeo {
            // Positional arguments follow the write order. A null targetUrl becomes "".
            return PartGeo(parcel.readString(), parcel.readString() ?: "", parcel.readString())
        }

        override fun newArray(i: Int): Array<PartGeo?> {
            return arrayOfNulls(i)
        }
    }
}
