/*
 * Parcels a changed region by handing the parcel to the region's own writeToParcel, so the event
 * adds nothing of its own.
 */
package app.ui.events

import android.os.Parcel
import android.os.Parcelable
import alipay.model.Region

data class RegionChanged(val region: Region) : ParcelableState() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // A reader must take the region's fields back in the same order that Region writes them.
        region.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<RegionChanged> = EventParcelCreator(13) as Parcelable.Creator<RegionChanged>
    }
}
