/*
 * Wraps one nullable string so it can travel through an Android Parcel; only that string is
 * written.
 */
package app.parcel15

import android.os.Parcel
import android.os.Parcelable
import app.international.ui.ParcelableModelCreator

class StringParcelable(val value: String?) : Parcelable {

    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        with (dest) {
            writeString(value)
        }
    }

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<StringParcelable> = ParcelableModelCreator<StringParcelable>(29)
    }

}
