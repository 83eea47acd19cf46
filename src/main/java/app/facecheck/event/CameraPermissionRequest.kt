package app.facecheck.event

import android.os.Parcel
import android.os.Parcelable
import androidx.fragment.app.g0_2

/**
 * Holds the permission status as a raw string.
 */
data class CameraPermissionRequest(val permissionStatus: String) : TimedToken(null) {
    override fun describeContents() = 0

    /**
     * The explicit toString gives the logged label FaceCheckEventCameraPermissionRequest.
     */
    override fun toString(): String =
            "FaceCheckEventCameraPermissionRequest(permissionStatus=$permissionStatus)"

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The only field, so the creator reads exactly one string.
        dest.writeString(permissionStatus)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR: Parcelable.Creator<CameraPermissionRequest> = g0_2(11) as Parcelable.Creator<CameraPermissionRequest>
    }
}
