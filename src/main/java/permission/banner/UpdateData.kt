/*
 * A GroupResponse that carries a GroupPermissionsData.
 */
package permission.banner

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ParcelFactory

data class UpdateData(val data: GroupPermissionsData) : GroupResponse() {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // This calls the data's own writeToParcel directly, so its fields follow with no class
        // name or other header in front.
        data.writeToParcel(dest, flags)
    }

    companion object CREATOR : Parcelable.Creator<UpdateData> by ParcelFactory(7)
}
