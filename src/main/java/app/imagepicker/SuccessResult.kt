/*
 * Signals plain success as a parcelable with no payload, and the shared instance means callers do
 * not need to create new ones.
 */
package app.imagepicker

import android.os.Parcel
import android.os.Parcelable
import app.widget.state.ParcelableCreatorFactory

class SuccessResult : ParcelableMarker() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Writes a fixed 1 because there are no fields to store.
        dest.writeInt(1)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = ParcelableCreatorFactory(15) as Parcelable.Creator<SuccessResult>

        @JvmField
        val instance = SuccessResult()
    }
}
