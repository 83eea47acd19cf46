/*
 * Wraps a banner item as a close request for PermissionRequest and parcels only that item. The
 * Parcelable creator is delegated to ParcelFactory.
 */
package permission.banner

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ParcelFactory

data class ClosePermissionBanner(
    val permissionBanner: BaseItem,
) : PermissionRequest() {
    /** PermissionRequest's banner (its getItem). */
    override fun getItem(): BaseItem = permissionBanner

    override fun describeContents() = 0

    override fun toString(): String {
        return "Close(permissionBanner=" + permissionBanner + ")"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // writeParcelable records the item's class before its fields, so the concrete BaseItem
        // subtype travels with it.
        dest.writeParcelable(permissionBanner, flags)
    }

    companion object CREATOR : Parcelable.Creator<ClosePermissionBanner> by ParcelFactory(9)
}
