package app.imagepicker

import android.os.Parcel
import android.os.Parcelable

/**
 * A picker result with no data, the one instance: the camera option was chosen (PhotoPickerAction on OpenCamera).
 * It parcels as a single int, which the reader skips before returning the instance.
 */
object CameraSelected : NoDataResult() {
    @JvmField
    val CREATOR: Parcelable.Creator<CameraSelected> = object : Parcelable.Creator<CameraSelected> {
        override fun createFromParcel(parcel: Parcel): CameraSelected {
            parcel.readInt()
            return CameraSelected
        }

        override fun newArray(size: Int): Array<CameraSelected?> = arrayOfNulls(size)
    }
}
