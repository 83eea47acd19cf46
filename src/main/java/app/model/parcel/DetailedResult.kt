/*
 * Parcels optional transfer transaction details behind a presence flag.
 */
package app.model.parcel

import android.os.Parcel
import android.os.Parcelable
import app.messenger.item.ItemCreator
import app.transfer.model.TransferTransactionData

class DetailedResult(
    val details: TransferTransactionData?
) : CardValidateResponseSerializers() {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // An int flag marks presence: null writes only 0, otherwise 1 is followed by the details'
        // own fields, so a reader checks the flag first.
        if (details == null) {
            dest.writeInt(0)
        } else {
            dest.writeInt(1)
            details.writeToParcel(dest, flags)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<DetailedResult> = ItemCreator(15)
    }
}
