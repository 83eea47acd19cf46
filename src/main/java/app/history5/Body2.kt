/*
 * Wraps one HistoryItem as an ItemHolder and writes it by handing the Parcel straight to that
 * item, adding no data of its own before or after.
 */
package app.history5

import android.os.Parcel
import android.os.Parcelable
import app.history2.HistoryItem
import creators.ParcelCreator

data class Body2(val historyItem: HistoryItem) : ItemHolder() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        historyItem.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Body2> = ParcelCreator<Body2>(27)
    }
}
