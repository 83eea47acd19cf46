/*
 * Holds an optional title as an ItemHolder and writes it into the Parcel as a single string, which
 * may be null.
 */
package app.history5

import android.os.Parcel
import creators.ParcelCreator
import android.os.Parcelable

data class Header(val title: String?) : ItemHolder() {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(title)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<Header> = ParcelCreator<Header>(28)
    }
}
