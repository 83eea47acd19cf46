package app.transfer8

import android.os.Parcel
import android.os.Parcelable
import app.account.model2.ParcelCreators

/**
 * The saved-transfer popup menu's "profile info" choice (the result of `SubscriptionPopupMenuDialog`),
 * kind 18 of [ParcelCreators]: writes one Int, as the creator reads one.
 */
object ProfileInfo : TransferAction() {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    @JvmField
    val CREATOR: Parcelable.Creator<ProfileInfo> = ParcelCreators<ProfileInfo>(18)
}
