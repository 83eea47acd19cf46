/*
 * An action that wraps a TransferInfoExt. It is parcelled by writing the wrapped object's fields
 * in place with no header of its own, so the creator rebuilds it by passing the same Parcel
 * straight to TransferInfoExt.CREATOR.
 */
package app.transfer5

import android.os.Parcel
import app.flow.action.ActionBase
import android.os.Parcelable

public class TransferInfo(
    public val data: TransferInfoExt
) : ActionBase() {
    override fun describeContents(): Int = 0

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransferInfo) return false

        if (data != other.data) return false

        return true
    }

    /**
     * Uses the description's hash, which is exactly what TransferInfoExt.hashCode returns, so this
     * stays consistent with equals comparing data.
     */
    override fun hashCode(): Int = data.description.hashCode()

    override fun toString(): String =
            "TransferInfo(data=" + data + ")"

    override fun writeToParcel(
        dest: Parcel,
        flags: Int
    ) {
        data.writeToParcel(dest, flags)
    }

    public companion object {
        @JvmField
        public val CREATOR: Parcelable.Creator<TransferInfo> = object : Parcelable.Creator<TransferInfo> {
            override fun createFromParcel(parcel: Parcel): TransferInfo = TransferInfo(TransferInfoExt.CREATOR.createFromParcel(parcel))
            override fun newArray(size: Int): Array<TransferInfo?> = arrayOfNulls(size)
        }
    }
}
