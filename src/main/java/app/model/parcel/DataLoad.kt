/*
 * Parcelable wrapper for TransactionData that writes nothing of its own and hands the whole parcel
 * to the transaction data. As a data class, its equality follows that one field.
 */
package app.model.parcel

import android.os.Parcel
import android.os.Parcelable
import app.messenger.item.ItemCreator
import app.transfer.TransactionData

data class DataLoad(
    val transactionData: TransactionData
) : EventRepository() {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) = transactionData.writeToParcel(dest, flags)

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DataLoad> = ItemCreator(16)
    }
}
