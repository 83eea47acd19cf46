/*
 * Adapts a TransferReceiptExtData to the TransferModel type. Parceling, equality and hashing all
 * delegate to the wrapped data, so the parcel holds the same three strings.
 */
package app.transfer

import android.os.Parcel
import android.os.Parcelable

class TransferReceiptModel(
    val data: TransferReceiptExtData
) : TransferModel() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        data.writeToParcel(dest, flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransferReceiptModel) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = 0
        // With a single field, the result equals data.hashCode(), since 31 * 0 contributes
        // nothing.
        result = 31 * result + data.hashCode()
        return result
    }

    override fun toString(): String = "TransferReceiptModel(data=$data)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferReceiptModel> =
            ParcelCreator<TransferReceiptModel>(28) as Parcelable.Creator<TransferReceiptModel>
    }
}
