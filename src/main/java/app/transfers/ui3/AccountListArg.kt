/*
 * Carries the current account and the account list to the account picker as one Parcelable
 * argument. The CREATOR builds instances back from a parcel.
 */
package app.transfers.ui3

import android.os.Parcel
import android.os.Parcelable
import app.parcel9.BankRates
import app.model12.ModelParcelCreator

class AccountListArg(val account: BankRates?, val items: List<BankRates>?) : Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    /**
     * Writes the account first and the list second, so whatever the creator reads must follow this
     * same order.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(account, flags)
        dest.writeTypedList(items)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AccountListArg> =
            ModelParcelCreator<AccountListArg>(6)
    }
}
