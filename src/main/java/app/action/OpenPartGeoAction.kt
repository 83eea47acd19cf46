/*
 * Opens a geo part and parcels only that part's fields, which ItemActionCreator reads back under
 * kind 3.
 */
package app.action

import android.os.Parcel
import app.model.PartGeo

data class OpenPartGeoAction(
    val partGeo: PartGeo
) : ParcelableData() {
    companion object {
        @JvmField val CREATOR = ItemActionCreator(3)
    }

    override fun describeContents(): Int = 0

    override fun toString(): String = "Open(partGeo=$partGeo)"

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        partGeo.writeToParcel(parcel, flags)
    }
}
