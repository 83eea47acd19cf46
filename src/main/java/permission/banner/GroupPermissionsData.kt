/*
 * Holds the banner items, an optional list of remote permissions and whether the close button was
 * clicked. All three are flattened into a Parcel in a fixed order that the ParcelFactory-backed
 * creator has to mirror.
 */
package permission.banner

import android.os.Parcel
import android.os.Parcelable
import app.parcel3.ParcelFactory

data class GroupPermissionsData(
    val permissionBanners: List<BaseItem>,
    val permissionBannersRemote: List<RemotePermission>?,
    val isPermissionBannerCloseBtnClicked: Boolean,
) : Parcelable {


    /**
     * The empty state has no banners, no remote list, and the close button not clicked.
     */
    constructor() : this(emptyList(), null, false)

    override fun describeContents(): Int {
        return 0
    }

    override fun hashCode(): Int {
        // Fields combine as ((banners*31 + flag)*31) + remotes, and a null remote list counts as
        // 0.
        var result = permissionBanners.hashCode() * 31
        result = (result + isPermissionBannerCloseBtnClicked.hashCode()) * 31
        return result + (permissionBannersRemote?.hashCode() ?: 0)
    }

    override fun toString(): String {
        return "GroupPermissionsData(permissionBanners=" + permissionBanners +
            ", isPermissionBannerCloseBtnClicked=" + isPermissionBannerCloseBtnClicked +
            ", permissionBannersRemote=" + permissionBannersRemote + ")"
    }

    override fun writeToParcel(dest: Parcel, flags: Int) = with(dest) {
        writeInt(permissionBanners.size)
        permissionBanners.forEach {
            writeParcelable(it, flags)
        }
        writeInt(if (isPermissionBannerCloseBtnClicked) 1 else 0)
        // A 1 or 0 marker tells a null remote list apart from an empty one. Each remote is written
        // inline without its class name.
        permissionBannersRemote?.let {
            writeInt(1)
            writeInt(it.size)
            it.forEach { remotePermission ->
                remotePermission.writeToParcel(dest, flags)
            }
        } ?: writeInt(0)
    }

    companion object CREATOR : Parcelable.Creator<GroupPermissionsData> by ParcelFactory(2)
}
