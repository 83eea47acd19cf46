/*
 * Parcelable pairing transaction data with an optional comment. writeToParcel lets the transaction
 * data write itself first and then writes the comment string. The CREATOR hands reading to
 * ParcelableCreator(28), which must read in that same order.
 */
package app.ecomm.parcel

import android.os.Parcel
import android.os.Parcelable
import app.parcel.creators.ParcelableCreator
import app.transfer.model3.TransactionData

class EcommTransactionParcel(
    val transactionData: TransactionData,
    val comment: String?,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        transactionData.writeToParcel(dest, flags)
        dest.writeString(comment)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<EcommTransactionParcel> =
            ParcelableCreator(28) as Parcelable.Creator<EcommTransactionParcel>
    }
}
