package app.account.model

import android.os.Parcel
import android.os.Parcelable

/**
 * The parcel creator of this package's enum (its part of the merged app.action.ActionCreator, with
 * the same number, which hands it on): 15 AccountType, written by name and read back with valueOf.
 * The package's classes read themselves through their own companion creators.
 */
class ParcelCreator(@JvmField val kind: Int) : Parcelable.Creator<Any> {

    override fun createFromParcel(parcel: Parcel): Any = when (kind) {
        // An unknown name throws from valueOf.
        15 -> AccountType.valueOf(parcel.readString()!!)
        else -> throw IllegalArgumentException("Unknown parcel kind $kind")
    }

    @Suppress("UNCHECKED_CAST")
    override fun newArray(size: Int): Array<Any?> = arrayOfNulls<AccountType>(size) as Array<Any?>
}
