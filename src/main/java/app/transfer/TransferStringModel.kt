/*
 * Wraps one required string as a TransferModel whose parcel form is that string alone; this class
 * defines no equals, hashCode or toString of its own.
 */
package app.transfer

import android.os.Parcel
import android.os.Parcelable

class TransferStringModel(
    val data: String
) : TransferModel() {
    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(data)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<TransferStringModel> =
            ParcelCreator<TransferStringModel>(26) as Parcelable.Creator<TransferStringModel>
    }
}
