package app.account.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Which side of a transfer an account list is for: the account money leaves (SOURCE) or the one it
 * goes to (TARGET).
 */
enum class AccountType : Parcelable {
    SOURCE,
    TARGET;

    override fun describeContents(): Int = 0

    /**
     * Written by name: branch 15 of ActionCreator reads it back with valueOf.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(name)
    }

    companion object {
        @JvmField
        @Suppress("UNCHECKED_CAST")
        val CREATOR: Parcelable.Creator<AccountType> = ParcelCreator(15) as Parcelable.Creator<AccountType>
    }
}
