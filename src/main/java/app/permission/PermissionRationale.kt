package app.permission

import android.os.Parcel
import android.os.Parcelable
import app.transfer.model3.ParcelCreator

/**
 * The permission state PermissionRationale, as app.transfer.model3.ParcelCreator names it (branch 9). It has no
 * fields: it parcels as a single int, which that branch skips before returning this instance.
 */
object PermissionRationale : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<PermissionRationale> = ParcelCreator<PermissionRationale>(9)
}
