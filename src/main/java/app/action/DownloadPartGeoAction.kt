/*
 * Requests a download of a geo part and writes only that part's fields, which ItemActionCreator
 * reads back under kind 2.
 */
package app.action

import android.os.Parcel
import app.model.PartGeo

data class DownloadPartGeoAction(
    val partGeo: PartGeo
) : ParcelableData() {
    companion object {
        @JvmField val CREATOR = ItemActionCreator(2)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "Download(partGeo=$partGeo)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        partGeo.writeToParcel(parcel, flags)
    }
}
