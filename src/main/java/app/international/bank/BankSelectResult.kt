package app.international.bank

import android.os.Parcelable
import app.international.ui.RecipientUiModel
import kotlinx.parcelize.Parcelize

/**
 * The bank picked in the international transfer's bank select backdrop, sent as its fragment result under
 * "BankSelectBackdrop#resultKey" (app.callbacks.ActionDispatcher2 kind 14). The transfer screen's listener
 * (app.deferred.TransferResultListener's last kind) reads it back under the first commit's name
 * app.bankselect.BankSelection, imported as this class; [bank] is named after its read.
 */
@Parcelize
data class BankSelectResult(val bank: RecipientUiModel) : Parcelable
