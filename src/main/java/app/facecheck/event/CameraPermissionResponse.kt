/*
 * Reports whether a camera permission of a given type was granted, as a parcelable token event
 * with a null token.
 */
package app.facecheck.event

import android.os.Parcel
import android.os.Parcelable
import app.frame.config.CameraPermissionType

data class CameraPermissionResponse(val permissionType: CameraPermissionType, val isPermissionGranted: Boolean) : TimedToken(null) {
    override fun describeContents() = 0

    override fun toString(): String =
            "FaceCheckEventCameraPermissionResponse(permissionType=$permissionType, isPermissionGranted=$isPermissionGranted)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum travels by its name, and valueOf on read throws if that name is not a
        // CameraPermissionType constant.
        dest.writeString(permissionType.name)
        // The boolean is stored as an int, 1 for granted and 0 otherwise.
        dest.writeInt(if (isPermissionGranted) 1 else 0)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<CameraPermissionResponse> = object : Parcelable.Creator<CameraPermissionResponse> {
            // Reads in the same order as the write, name first and then the flag; any non-zero int
            // counts as granted.
            override fun createFromParcel(parcel: Parcel): CameraPermissionResponse = CameraPermissionResponse(CameraPermissionType.valueOf(parcel.readString()!!), parcel.readInt() != 0)

            override fun newArray(size: Int): Array<CameraPermissionResponse?> = arrayOfNulls(size)
        }
    }
}
