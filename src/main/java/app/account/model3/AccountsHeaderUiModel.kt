/*
 * Carries two Int values for the accounts header; the second may be null.
 */
package app.account.model3

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountsHeaderUiModel(
    val headerTextRes: Int,
    val balanceVisibilityTextRes: Int?
) : Parcelable
