/*
 * A BaseItem backed by a single permission, which getAction returns. Its Parcel form is just the
 * permission's name string, and reading is delegated to ParcelFactory.
 */
package permission.banner

import android.os.Parcel
import android.os.Parcelable
import audio.AudioSource2
import app.parcel3.ParcelFactory

data class LocalPermission(val permission: AudioSource2) : BaseItem() {
    /** BaseItem's permission (its getAction). */
    override fun getAction(): AudioSource2 = permission

    override fun describeContents(): Int {
        return 0
    }

    override fun toString(): String {
        return "Local(permission=" + permission + ")"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The whole item is one string, the permission's name, and nothing else is written.
        dest.writeString(permission.name)
    }

    companion object CREATOR : Parcelable.Creator<LocalPermission> by ParcelFactory(3)
}
