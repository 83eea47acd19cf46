/*
 * Pairs a HistoryType with an ItemHolder and writes them into the Parcel in that order.
 */
package app.history5

import android.os.Parcel
import android.os.Parcelable
import creators.ParcelCreator

data class HistoryMainItem(
    val type: HistoryType,
    val itemHolder: ItemHolder
) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        with(parcel) {
            type.writeToParcel(this, flags)
            // writeParcelable stores the holder's concrete class, such as Header or Body2, ahead
            // of its data, so the right subtype can be rebuilt.
            writeParcelable(itemHolder, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<HistoryMainItem> = ParcelCreator<HistoryMainItem>(29)
    }
}
