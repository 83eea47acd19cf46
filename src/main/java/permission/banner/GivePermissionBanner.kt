/*
 * Wraps a banner item as a give-permission request for PermissionRequest and parcels only that
 * item. The Parcelable creator is delegated to ParcelFactory.
 */
package permission.banner

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ParcelFactory

data class GivePermissionBanner(val permissionBanner: BaseItem) : PermissionRequest() {
    /** PermissionRequest's banner (its getItem). */
    override fun getItem(): BaseItem = permissionBanner

    override fun describeContents() = 0

    override fun toString(): String {
        return "GivePermission(permissionBanner=" + permissionBanner + ")"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The layout matches the close request: writeParcelable puts the item's class name before
        // its own fields.
        dest.writeParcelable(permissionBanner, flags)
    }

    companion object CREATOR : Parcelable.Creator<GivePermissionBanner> by ParcelFactory(10)
}
