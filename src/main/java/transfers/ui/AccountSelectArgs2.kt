/*
 * Carries a title, a list of bank accounts and an account kind through a Parcel; writeToParcel
 * writes them as a string, a typed list and then a parcelable, and any reader must consume them in
 * that order.
 */
package transfers.ui

import android.os.Parcel
import android.os.Parcelable
import app.flow.callbacks.ParcelCreator
import app.model16.BankAccount

internal class AccountSelectArgs2(
    title: String,
    accounts: List<BankAccount>,
    accountType: AccountKind
) : Parcelable {

    val title = title
    val accounts = accounts
    val accountType = accountType

    override fun describeContents(): Int = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(title)
        dest.writeTypedList(accounts)
        dest.writeParcelable(accountType, flags)
    }

    companion object {
        @JvmField
        val CREATOR = ParcelCreator(7)
    }
}
