package app.international.bank

import android.os.Parcelable
import app.international.ui.RecipientUiModel
import kotlinx.parcelize.Parcelize

/**
 * The bank picked in the international transfer's bank select backdrop, sent as its fragment result under
 * "BankSelectBackdrop#resultKey" (app.callbacks.ActionDispatcher2 kind 14). The transfer screen's listener
 * (app.deferred.TransferResultListener) reads that key as app.bankselect.BankSelection's bank, a name not yet
 * joined to this class; [bank] is named after it.
 */
@Parcelize
data class BankSelectResult(val bank: RecipientUiModel) : Parcelable
