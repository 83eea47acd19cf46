/*
 * Parcelable pairing of a bank account with its selection flag and background color.
 */
package app.account

import android.os.Parcelable
import app.model16.BankAccount
import kotlinx.parcelize.Parcelize

@Parcelize
data class AccountUiModel(
    val item: BankAccount,
    val isSelected: Boolean,
    val backgroundColor: Int,
) : Parcelable
