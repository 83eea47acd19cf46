/*
 * An ActionRequest reporting whether one permission was granted. It is parcelled as the
 * permission's name followed by the flag.
 */
package permission.banner

import android.os.Parcel
import android.os.Parcelable
import audio.AudioSource2
import app.parcel3.ParcelFactory

data class SinglePermissionResult(
    val appPermission: AudioSource2,
    val isGranted: Boolean,
) : ActionRequest() {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(appPermission.name)
        // The boolean is written as an int: 1 for granted and 0 otherwise.
        dest.writeInt(if (isGranted) 1 else 0)
    }

    companion object CREATOR : Parcelable.Creator<SinglePermissionResult> by ParcelFactory(12)
}
