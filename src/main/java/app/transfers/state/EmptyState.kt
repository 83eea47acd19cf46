package app.transfers.state

import android.os.Parcel
import android.os.Parcelable

/**
 * The SMS dialog's paste state when no code was found to paste: the paste button is hidden.
 */
object EmptyState : CodeState(), Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A singleton still writes one int, which branch 1 of ParcelFactory reads and drops.
        parcel.writeInt(1)
    }

    override fun toString(): String = "EmptyState"

    @JvmField
    @Suppress("UNCHECKED_CAST")
    val CREATOR: Parcelable.Creator<EmptyState> = ParcelFactory(1) as Parcelable.Creator<EmptyState>
}
