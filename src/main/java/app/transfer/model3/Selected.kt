/*
 * Wraps a chosen bank account as an AccountSelection, and parcels it by having the account write
 * itself into the same parcel.
 */
package app.transfer.model3

import android.os.Parcel
import android.os.Parcelable
import app.message3.ParcelCreatorDispatch
import app.model16.BankAccount

data class Selected(val account: BankAccount) : AccountSelection() {

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        account.writeToParcel(dest, flags)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreatorDispatch(26) as Parcelable.Creator<Selected>
    }
}
