/*
 * Requests a download of a video part; only the part's fields are written, and ItemActionCreator
 * reads them back under kind 5.
 */
package app.action

import android.os.Parcel
import app.model.PartVideo

data class DownloadVideoAction(
    val partVideo: PartVideo
) : ParcelableModel() {
    companion object {
        @JvmField val CREATOR = ItemActionCreator(5)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "Download(partVideo=$partVideo)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        partVideo.writeToParcel(parcel, flags)
    }
}
