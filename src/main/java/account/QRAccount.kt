/*
 * Wraps a single launch URL as a Parcelable account target whose parcel holds only that string.
 */
package account

import android.os.Parcel
import android.os.Parcelable
import app.transfer.TransferParcelCreator

data class QRAccount(val launchUrl: String) : AccountBase, app.deferred.state.TabsTargetState, Parcelable {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<QRAccount> = TransferParcelCreator(22) as Parcelable.Creator<QRAccount>
    }

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // Nothing else is written, so the reader consumes exactly one string.
        dest.writeString(launchUrl)
    }
}
