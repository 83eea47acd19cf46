/*
 * Wraps a single TransferInfoExt as ItemDetails and hands parceling, equality and hashing to it,
 * so its Parcel layout is exactly the layout of the wrapped object.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable

class TransferInfo(
    val data: TransferInfoExt
) : ItemDetails() {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        data.writeToParcel(dest, flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }

        if (other !is TransferInfo) {
            return false
        }

        if (data != other.data) {
            return false
        }

        return true
    }

    override fun hashCode(): Int = data.hashCode()

    override fun toString(): String {
        return "TransferInfo(data=$data)"
    }

    companion object {

        @Suppress("UNCHECKED_CAST")
        @JvmField
        val CREATOR = TypedParcelCreator(17) as Parcelable.Creator<TransferInfo>
    }
}
