/*
 * Wraps a TransferSubscriptionExt as an ActionBase and parcels only the wrapped value.
 * ParcelCreator kind 3 rebuilds it by reading that value with TransferSubscriptionExt.CREATOR.
 */
package app.transfer5

import android.os.Parcel
import android.os.Parcelable
import app.flow.action.ActionBase

data class TransferSubscription(
    val data: TransferSubscriptionExt
): ActionBase() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        data.writeToParcel(dest, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferSubscription> = ParcelCreator(3)
    }

}
