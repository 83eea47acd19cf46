/*
 * An action holding one Region is parcelled as a single nested parcelable and restored by the
 * ParcelFactory creator numbered 28. Equality and hash depend only on the region.
 */
package app.flow.action

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ParcelFactory
import app.platform2.Region

class RegionSelected(val region: Region) : ActionBase() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable stores the region's class name before its contents, so the reading side
        // must call readParcelable with a class loader that can load Region.
        dest.writeParcelable(region, flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RegionSelected) return false

        if (region != other.region) return false

        return true
    }

    override fun hashCode(): Int {
        return region.hashCode()
    }

    override fun toString(): String {
        return "RegionSelected(region=$region)"
    }

    companion object {
        /**
         * Android finds this static field by reflection when it unparcels the object, and number
         * 28 selects the branch in ParcelFactory that reads the region back.
         */
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<RegionSelected> = ParcelFactory(28)
    }
}
