/*
 * Carries the account list and its kind into the account select dialog as a Parcelable.
 */
package transfers.ui

import android.os.Parcel
import android.os.Parcelable
import app.flow.callbacks.ParcelCreator
import app.model16.BankAccount

class AccountSelectArgs(
    val accounts: List<BankAccount>,
    val accountType: AccountKind,
) : Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    /**
     * The list is written before the kind, so the creator must read them back in that same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeTypedList(accounts)
        dest.writeParcelable(accountType, flags)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountSelectArgs> = ParcelCreator(6) as Parcelable.Creator<AccountSelectArgs>
    }
}
