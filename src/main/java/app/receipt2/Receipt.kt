/*
 * Holds a receipt and flattens it into a Parcel: title and number as strings, then the recipient,
 * status and details. These are written in place by their own writeToParcel, so no class names are
 * stored and any reader must know each type.
 */
package app.receipt2

import android.os.Parcel
import android.os.Parcelable
import app.cell.state.EnumParcelCreator
import app.coroutine.resume.ParcelUtils

class Receipt(
    val title: String,
    val receiptNumber: String,
    val recipient: Recipient,
    val status: ReceiptStatus,
    val details: ArrayList<ReceiptDetail>
) : Parcelable {
    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeString(receiptNumber)
        recipient.writeToParcel(dest, flags)
        status.writeToParcel(dest, flags)
        ParcelUtils.writeListSizeAndIterator(details, dest).forEach { (it as ReceiptDetail).writeToParcel(dest, flags) }
    }

    companion object {
        @JvmField
        val CREATOR = EnumParcelCreator(27)
    }
}
