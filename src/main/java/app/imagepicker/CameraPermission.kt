package app.imagepicker

import android.os.Parcel
import android.os.Parcelable

/**
 * A picker result with no data, the one instance, compared by identity (the settings screen then checks the camera permission and logs whether it is granted; SettingsResultListener
 * kind 1). It parcels as a single int, which the reader skips before returning the instance.
 */
object CameraPermission : NoDataResult() {
    @JvmField
    val CREATOR: Parcelable.Creator<CameraPermission> = object : Parcelable.Creator<CameraPermission> {
        override fun createFromParcel(parcel: Parcel): CameraPermission {
            parcel.readInt()
            return CameraPermission
        }

        override fun newArray(size: Int): Array<CameraPermission?> = arrayOfNulls(size)
    }
}
