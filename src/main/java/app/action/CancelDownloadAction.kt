/*
 * Holds a video part whose download is to be cancelled and parcels it as the part's own fields,
 * with no wrapper or presence flag.
 */
package app.action

import android.os.Parcel
import app.model.PartVideo

data class CancelDownloadAction(
    val partVideo: PartVideo
) : ParcelableModel() {
    companion object {
        @JvmField val CREATOR = ItemActionCreator(4)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "CancelDownload(partVideo=$partVideo)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        partVideo.writeToParcel(parcel, flags)
    }
}
