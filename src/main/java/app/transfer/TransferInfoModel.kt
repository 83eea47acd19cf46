/*
 * Adapts a TransferInfoExtData to the TransferModel type and delegates parceling to it, so its
 * parcel contents are identical to the wrapped object's single string.
 */
package app.transfer

import android.os.Parcel
import android.os.Parcelable

class TransferInfoModel(
    val data: TransferInfoExtData
) : TransferModel() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        data.writeToParcel(dest, flags)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is TransferInfoModel) return false

        if (data != other.data) return false

        return true
    }

    override fun hashCode(): Int {
        var result = 0
        // Hashing data.description directly gives the same value as data.hashCode(), which keeps
        // this consistent with equals, since equals compares data.
        result = 31 * result + data.description.hashCode()
        return result
    }

    override fun toString(): String = "TransferInfoModel(data=$data)"

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferInfoModel> =
            ParcelCreator<TransferInfoModel>(25) as Parcelable.Creator<TransferInfoModel>
    }
}
