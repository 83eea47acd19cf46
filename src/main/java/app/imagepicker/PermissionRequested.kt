package app.imagepicker

import android.os.Parcel
import android.os.Parcelable

/**
 * A picker result with no data, the one instance: the camera permission is being asked (PhotoPickerAction on RequestCameraPermission).
 * It parcels as a single int, which the reader skips before returning the instance.
 */
object PermissionRequested : NoDataResult() {
    @JvmField
    val CREATOR: Parcelable.Creator<PermissionRequested> = object : Parcelable.Creator<PermissionRequested> {
        override fun createFromParcel(parcel: Parcel): PermissionRequested {
            parcel.readInt()
            return PermissionRequested
        }

        override fun newArray(size: Int): Array<PermissionRequested?> = arrayOfNulls(size)
    }
}
