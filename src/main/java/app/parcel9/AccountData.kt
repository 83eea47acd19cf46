/*
 * Wraps one BankRates as an account-selection result and parcels it by handing the whole Parcel to
 * BankRates, adding no bytes of its own.
 */
package app.parcel9

import android.os.Parcel
import android.os.Parcelable

class AccountData(val account: BankRates) : AccountSelectResult() {
    /**
     * Reads must mirror writeToParcel, which writes only the BankRates fields.
     */
    constructor(parcel: Parcel) : this(
        account = BankRates.CREATOR.createFromParcel(parcel)
    )

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        account.writeToParcel(parcel, flags)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<AccountData> {
        override fun createFromParcel(parcel: Parcel): AccountData = AccountData(parcel)

        override fun newArray(size: Int): Array<AccountData?> = arrayOfNulls(size)
    }
}
