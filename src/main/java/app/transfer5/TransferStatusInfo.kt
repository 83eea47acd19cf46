/*
 * Wraps a TransferStatusInfoExt as an ActionBase and parcels only the wrapped value. ParcelCreator
 * kind 1 reads it back through TransferStatusInfoExt.CREATOR with no extra header.
 */
package app.transfer5

import android.os.Parcel
import android.os.Parcelable
import app.flow.action.ActionBase

data class TransferStatusInfo(
    val data: TransferStatusInfoExt
): ActionBase() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        data.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferStatusInfo> = ParcelCreator(1)
    }

}
