/*
 * Lock state with a countdown of 60 seconds unless one is given; the parcel holds just that int,
 * and ParcelFactory built with 3 reads it back.
 */
package app.transfers.state

import android.os.Parcel
import android.os.Parcelable

data class Disabled(
    val secondsLeft: Int = 60
) : LockState(), Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(secondsLeft)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Disabled> = ParcelFactory(3) as Parcelable.Creator<Disabled>
    }
}
