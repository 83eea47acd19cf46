/*
 * Flow result carrying an optional transaction response, written as a presence int: 0 for null, or
 * 1 followed by the response's own fields. ParcelCreator type 0 reads it back in the same order.
 */
package app.ecomm.parcel

import android.os.Parcel
import android.os.Parcelable
import app.transfer.model3.TransferTransactionResponse

class PayloadResult(val payload: TransferTransactionResponse?) : FlowResult() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        val transactionResponse = payload
        if (transactionResponse == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            transactionResponse.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<PayloadResult> =
            ParcelCreator<PayloadResult>(0)
    }
}
