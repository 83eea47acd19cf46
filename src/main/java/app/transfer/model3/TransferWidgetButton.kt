/*
 * Wraps a TransferButtonExt as an item. Parceling writes only the wrapped object, which
 * ParcelCreator type 0 reads back through TransferButtonExt.CREATOR, and DEFAULT is an unchecked
 * cast to a JSObject-to-button function.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.json.JSObject

data class TransferWidgetButton(
    val data: TransferButtonExt,
) : ItemDetails() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        data.writeToParcel(parcel, flags)
    }

    companion object {
        @Suppress("UNCHECKED_CAST")
        @JvmField
        val DEFAULT = ItemsPagerAdapter(17) as (JSObject) -> TransferWidgetButton


        @JvmField
        val CREATOR: Parcelable.Creator<TransferWidgetButton> = ParcelCreator(0)
    }
}
