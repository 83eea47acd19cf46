package app.imagepicker

import android.os.Parcel

/**
 * A picker result with no data, one instance each. It parcels as a single int, which its reader
 * skips before returning the instance.
 */
abstract class NoDataResult : ParcelableMarker() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    override fun describeContents(): Int = 0
}
