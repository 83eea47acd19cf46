/*
 * Holds one label/value line of a transfer receipt, plus a flag for lines to leave out when the
 * receipt is shared. Instances come either from a JSON object through READER or from a Parcel
 * through CREATOR. writeToParcel writes the three fields in the order CREATOR reads them back.
 */
package kz.garroro.mobile.modules.transfers.process.model

import android.os.Parcel
import android.os.Parcelable

import kz.garroro.mobile.utils.KParcelable
import kz.garroro.mobile.utils.json.JSObject

class TransferReceiptDetail(
    val label: String,
    val value: String,
    val shouldHideInShare: Boolean = false
): KParcelable {

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(label)
        dest.writeString(value)
        // The Boolean is stored in the parcel as an Int: 1 for true and 0 for false.
        dest.writeInt(if (shouldHideInShare) 1 else 0)
    }

    companion object {

        /**
         * A missing shouldHideInShare key falls back to false, while label and value are read with
         * getString and have no fallback.
         */
        val READER = { obj: JSObject ->
            TransferReceiptDetail(
                label = obj.getString("label"),
                value = obj.getString("value"),
                shouldHideInShare = obj.getBooleanOpt("shouldHideInShare") ?: false
            )
        }

        @JvmField
        val CREATOR: Parcelable.Creator<TransferReceiptDetail> = object : Parcelable.Creator<TransferReceiptDetail> {
            override fun createFromParcel(source: Parcel): TransferReceiptDetail {
                val label = source.readString() ?: throw IllegalStateException("Expected String, got null")
                val value = source.readString() ?: throw IllegalStateException("Expected String, got null")
                val hideInShare = source.readInt()
                if (hideInShare == -1) {
                    throw IllegalStateException("Expected Int, not null")
                }
                // Only the Int 1 reads back as true, so the 0 written for false gives false.
                return TransferReceiptDetail(
                    label = label,
                    value = value,
                    shouldHideInShare = hideInShare == 1
                )
            }

            override fun newArray(size: Int): Array<TransferReceiptDetail?> {
                return arrayOfNulls(size)
            }
        }
    }
}
