/*
 * Packs a Throwable into a parcelable result using Java serialization, so every object it
 * references must be serializable when it is parceled.
 */
package app.imagepicker

import android.os.Parcel
import android.os.Parcelable
import app.widget.state.ParcelableCreatorFactory

class ErrorResult(val throwable: Throwable) : ParcelableMarker() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeSerializable(throwable)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField
        val CREATOR = ParcelableCreatorFactory(26) as Parcelable.Creator<ErrorResult>
    }
}
