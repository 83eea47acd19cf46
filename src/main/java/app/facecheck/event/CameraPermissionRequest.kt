/*
 * Carries a camera permission status string as a parcelable token event, always built with a null
 * token. Only the string is written, and the creator rebuilds the event from that one value.
 */
package app.facecheck.event

import android.os.Parcel
import android.os.Parcelable

data class CameraPermissionRequest(val permissionStatus: String) : TimedToken(null) {
    override fun describeContents() = 0

    override fun toString(): String =
            "FaceCheckEventCameraPermissionRequest(permissionStatus=$permissionStatus)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(permissionStatus)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<CameraPermissionRequest> = object : Parcelable.Creator<CameraPermissionRequest> {
            // The non-null assertion throws if the parcel holds a null string at this position.
            override fun createFromParcel(parcel: Parcel): CameraPermissionRequest = CameraPermissionRequest(parcel.readString()!!)

            override fun newArray(size: Int): Array<CameraPermissionRequest?> = arrayOfNulls(size)
        }
    }
}
