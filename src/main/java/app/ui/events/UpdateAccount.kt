/*
 * Parcels optional location data and an optional region string in a fixed order: a presence int,
 * then the location data if present, then the region.
 */
package app.ui.events

import android.os.Parcel
import android.os.Parcelable
import alipay.model.AlipayLocationAccess as LocationAccess

data class UpdateAccount(
    val locationData: LocationAccess?,
    val region: String?,
) : ParcelableState() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The 0 or 1 flag comes first so a reader knows whether location data follows; a null
        // value writes nothing beyond the flag.
        if (locationData == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            locationData.writeToParcel(dest, flags)
        }
        // The region string comes last in both branches, so readers must consume the flag and any
        // location data before it.
        dest.writeString(region)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<UpdateAccount> = EventParcelCreator(17) as Parcelable.Creator<UpdateAccount>
    }
}
