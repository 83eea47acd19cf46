/*
 * Parcelable item detail wrapping one TransferReceiptExt. writeToParcel delegates to it with no
 * marker or header, so the parcel holds only the wrapped object's own fields.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable

data class TransferReceipt(
    val data: TransferReceiptExt
) : ItemDetails() {
    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferReceipt> = TypedParcelCreator(21) as Parcelable.Creator<TransferReceipt>
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        data.writeToParcel(dest, flags)
    }
}
