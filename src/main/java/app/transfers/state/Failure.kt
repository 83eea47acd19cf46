/*
 * Result state that wraps an optional AsyncError; writeToParcel passes it through writeParcelable,
 * which also accepts null, and CREATOR comes from a ParcelFactory built with 6.
 */
package app.transfers.state

import actions.model.AsyncError
import android.os.Parcel
import android.os.Parcelable
import app.parcel4.ParcelFactory

data class Failure(
    val asyncError: AsyncError?
) : ResultState(), Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(asyncError, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<Failure> = ParcelFactory(6) as Parcelable.Creator<Failure>
    }
}
