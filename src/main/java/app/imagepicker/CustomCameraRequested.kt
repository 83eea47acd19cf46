package app.imagepicker

import android.os.Parcel
import android.os.Parcelable

/**
 * A picker result with no data, the one instance: the caller opens its own camera (PhotoPickerAction on OpenCamera with the custom-camera flag).
 * It parcels as a single int, which the reader skips before returning the instance.
 */
object CustomCameraRequested : NoDataResult() {
    @JvmField
    val CREATOR: Parcelable.Creator<CustomCameraRequested> = object : Parcelable.Creator<CustomCameraRequested> {
        override fun createFromParcel(parcel: Parcel): CustomCameraRequested {
            parcel.readInt()
            return CustomCameraRequested
        }

        override fun newArray(size: Int): Array<CustomCameraRequested?> = arrayOfNulls(size)
    }
}
