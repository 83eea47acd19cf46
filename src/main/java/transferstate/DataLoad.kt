/*
 * Parcels a DataLoad by delegating entirely to its TransactionData. writeToParcel writes only that
 * object, and CREATOR rebuilds it through TransactionData.CREATOR, so both directions depend on
 * TransactionData reading fields in the order it writes them.
 */
package transferstate

import android.os.Parcel
import android.os.Parcelable
import app.model.parcel.EventRepository
import app.transfer.TransactionData

data class DataLoad(
    val transactionData: TransactionData
): EventRepository()
{
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        transactionData.writeToParcel(dest, flags)
    }
    
    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DataLoad> = object : Parcelable.Creator<DataLoad> {
            override fun createFromParcel(parcel: Parcel): DataLoad = DataLoad(TransactionData.CREATOR.createFromParcel(parcel))
            override fun newArray(size: Int): Array<DataLoad?> = arrayOfNulls(size)
        }
    }
}
