/*
 * An action that wraps a TransferReceiptExt. Its Parcel form is exactly the wrapped object's own
 * form, and the creator reads it back by passing the same Parcel to TransferReceiptExt.CREATOR.
 */
package app.transfer5

import android.os.Parcel
import app.flow.action.ActionBase
import android.os.Parcelable

public class TransferReceipt(
    public val data: TransferReceiptExt
) : ActionBase() {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransferReceipt) return false

        if (data != other.data) return false

        return true
    }

    /**
     * Delegates to the wrapped object's hashCode, in step with equals, which compares data.
     */
    override fun hashCode(): Int = data.hashCode()

    override fun toString(): String =
            "TransferReceipt(data=" + data + ")"

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        // No marker of its own is written, so the reader must already know the parcel holds a
        // TransferReceipt and use this CREATOR.
        data.writeToParcel(dest, flags)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<TransferReceipt> = object : Parcelable.Creator<TransferReceipt> {
            override fun createFromParcel(parcel: Parcel): TransferReceipt = TransferReceipt(TransferReceiptExt.CREATOR.createFromParcel(parcel))
            override fun newArray(size: Int): Array<TransferReceipt?> = arrayOfNulls(size)
        }
    }
}
