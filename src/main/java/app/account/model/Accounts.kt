/*
 * Bundles an optional source and target account into one Parcelable. Each account is written as a
 * presence int followed by its fields inline.
 */
package app.account.model

import android.os.Parcel
import android.os.Parcelable

data class Accounts(val sourceAccount: Account?, val targetAccount: Account?) : Parcelable {
    /**
     * Source must be read before target to mirror writeToParcel; a 0 flag skips Account(parcel)
     * entirely, so no account fields are consumed for a missing side.
     */
    constructor(parcel: Parcel) : this(
            if (parcel.readInt() == 0) null else Account(parcel),
            if (parcel.readInt() == 0) null else Account(parcel))

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        if (sourceAccount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            sourceAccount.writeToParcel(parcel, flags)
        }
        if (targetAccount == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            targetAccount.writeToParcel(parcel, flags)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<Accounts> {
        override fun createFromParcel(parcel: Parcel): Accounts {
            return Accounts(parcel)
        }

        override fun newArray(size: Int): Array<Accounts?> {
            return kotlin.arrayOfNulls(size)
        }
    }
}
