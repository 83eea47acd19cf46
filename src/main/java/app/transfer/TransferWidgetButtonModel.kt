/*
 * Parcelable transfer model that writes only its wrapped TransferButtonExtData, so its parcel
 * layout is exactly that of the data. CREATOR kind 3 reads it back, and CREATOR_FACTORY maps
 * responses with mapper 19.
 */
package app.transfer

import android.os.Parcel
import android.os.Parcelable

data class TransferWidgetButtonModel(
    val data: TransferButtonExtData
) : TransferModel() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        data.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<*> = ParcelCreator<TransferWidgetButtonModel>(3)

        @JvmField
        val CREATOR_FACTORY = ResponseMapper(19)
    }
}
