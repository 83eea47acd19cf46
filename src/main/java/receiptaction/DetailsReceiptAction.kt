package receiptaction

import android.os.Parcel
import app.bundles.ParcelableAction

/**
 * Asks the transfer history screen to show the receipt's transaction (a transfer receipt's flow result,
 * read by app.callbacks4.CallbackAdapter under FLOW_RESULT_TRANSFER_RECEIPT_ACTION).
 */
data class DetailsReceiptAction(val transactionId: String?) : ParcelableAction() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(transactionId)
    }
}
