package app.parcel9

import android.os.Parcel
import android.os.Parcelable
import app.transfer5.ParcelCreator

/**
 * The account selection dialog was closed without a choice (app.transfers.ui3.AccountSelectDialogAction
 * posts it). Parcelled as a bare marker int, which app.transfer5.ParcelCreator (index 26) skips.
 */
object AccountSelectCancelled : AccountSelectResult() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    @JvmField
    @Suppress("UNCHECKED_CAST")
    val CREATOR: Parcelable.Creator<AccountSelectCancelled> =
        ParcelCreator<AccountSelectCancelled>(26) as Parcelable.Creator<AccountSelectCancelled>
}
