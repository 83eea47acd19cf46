/*
 * Navigation action that shows a transaction together with two optional texts. Writing to a Parcel
 * puts the transaction data first through its own writeToParcel, then the primary and secondary
 * texts.
 */
package app.navigation.action

import android.os.Parcel
import android.os.Parcelable
import app.navigation4.ParcelCreator
import app.transfer7.TransactionData

class ShowTransactionAction(
    @JvmField val transactionData: TransactionData,
    @JvmField val primaryText: String?,
    @JvmField val secondaryText: String?
) : CalendarItem() {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        // No flag precedes the transaction data; writeString accepts null, so absent texts are
        // still written in their place.
        transactionData.writeToParcel(dest, flags)
        dest.writeString(primaryText)
        dest.writeString(secondaryText)
    }

    override fun describeContents(): Int = 0

    companion object {
        /**
         * Creator from ParcelCreator(6), cast unchecked.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<ShowTransactionAction> = ParcelCreator(6) as Parcelable.Creator<ShowTransactionAction>
    }
}
