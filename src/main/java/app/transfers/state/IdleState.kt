package app.transfers.state

import android.os.Parcel
import android.os.Parcelable

/**
 * The SMS dialog's resend state once the countdown is over: the resend button shows instead of the
 * timer.
 */
object IdleState : LockState(), Parcelable {
    override fun describeContents(): Int = 0

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        // A singleton still writes one int, which branch 4 of ParcelFactory reads and drops.
        parcel.writeInt(1)
    }

    override fun toString(): String = "IdleState"

    @JvmField
    @Suppress("UNCHECKED_CAST")
    val CREATOR: Parcelable.Creator<IdleState> = ParcelFactory(4) as Parcelable.Creator<IdleState>
}
