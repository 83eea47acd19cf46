package bill

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject
import app.messenger.item.ItemCreator
import app.transfer.flow.TransferActionDispatcher
import java.math.BigDecimal

/**
 * A paid QR bill as the server sends it in "data" and as QrBillDialog gets it in its arguments.
 */
data class QrBillInfo(
    val extTransId: String?,
    val iconUrl: String?,
    val title: String?,
    val amount: BigDecimal?,
    val amountTitle: String?,
    val headerDescription: String?,
    val lines: List<BillLine>,
    val shareText: String?,
    val receiptLink: String?,
    val amountDescription: String?,
) : Parcelable {

    override fun describeContents() = 0

    /**
     * Written in the order ItemCreator(5) reads them back: the lines as a count followed by each
     * line.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(extTransId)
        dest.writeString(iconUrl)
        dest.writeString(title)
        dest.writeSerializable(amount)
        dest.writeString(amountTitle)
        dest.writeString(headerDescription)
        dest.writeInt(lines.size)
        lines.forEach { it.writeToParcel(dest, flags) }
        dest.writeString(shareText)
        dest.writeString(receiptLink)
        dest.writeString(amountDescription)
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<QrBillInfo> = ItemCreator(5)

        /**
         * Case 15 of TransferActionDispatcher: reads "extTranId", "title", "amount", the
         * "payParameters" lines and the optional texts.
         */
        @JvmField val PARSER = TransferActionDispatcher(15) as (JSObject) -> QrBillInfo
    }
}
