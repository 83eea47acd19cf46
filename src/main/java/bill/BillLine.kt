package bill

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.messenger.item.ItemCreator
import app.transfer.flow.TransferActionDispatcher

/**
 * One "payParameters" row of a QR bill: a [name] and its [value].
 */
data class BillLine(
    val name: String?,
    val value: String?,
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Written in the order ItemCreator(6) reads them back.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
        dest.writeString(value)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<BillLine> = ItemCreator(6)

        /**
         * Case 16 of TransferActionDispatcher: reads "name" and "value".
         */
        @JvmField val PARSER = TransferActionDispatcher(16) as (JSObject) -> BillLine
    }
}
