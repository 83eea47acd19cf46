/*
 * Bundles the account list with a message flag and an optional header so they can be parcelled as
 * one value.
 */
package app.account.model3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountsData(
    val accounts: List<AccountUiModel>,
    val showMessage: Boolean,
    val header: AccountsHeaderUiModel?
) : Parcelable
