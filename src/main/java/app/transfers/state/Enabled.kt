/*
 * Code state that holds a code string; the parcel holds only that string, and CREATOR is a
 * ParcelFactory built with 2.
 */
package app.transfers.state

import android.os.Parcel
import android.os.Parcelable

data class Enabled(
    val code: String
) : CodeState(), Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Enabled> = ParcelFactory(2) as Parcelable.Creator<Enabled>
    }
}
