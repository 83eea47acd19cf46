/*
 * Holds an account list, its account type and an optional selected account, made parcelable via
 * @Parcelize.
 */
package app.parcel12

import app.account.model.Account2
import app.account.model.AccountType
import kotlinx.parcelize.Parcelize

@Parcelize
class AccountsParcel (
    val accounts: List<Account2>,
    val accountType: AccountType,
    val selected: Account2?,
) : ParcelableRecord()
