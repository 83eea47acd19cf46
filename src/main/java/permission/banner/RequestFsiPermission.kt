/*
 * A GroupResponse carrying one permission, parcelled as that permission's name string alone. The
 * creator is delegated to ParcelFactory.
 */
package permission.banner

import android.os.Parcel
import android.os.Parcelable
import audio.AudioSource2
import app.parcel3.ParcelFactory

data class RequestFsiPermission(val permission: AudioSource2) : GroupResponse() {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(permission.name)
    }

    companion object CREATOR : Parcelable.Creator<RequestFsiPermission> by ParcelFactory(5)
}
