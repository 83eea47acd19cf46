package app.international.account

import android.os.Parcelable
import app.ui.model3.PhonePatternUiModel
import kotlinx.parcelize.Parcelize

/**
 * The pattern chosen in the international account select backdrop, sent as its fragment result under
 * "InternationalAccountSelectBackdrop#resultKey" (ActionDispatcher2 kind 23). The transfer screen's listener
 * (app.deferred.TransferResultListener kind 1) reads it back under the first commit's names
 * app.accountselect.AccountSelectResult/AccountSelected, imported as this class; [account] is named after its read.
 */
@Parcelize
data class AccountSelectResult(val account: PhonePatternUiModel) : Parcelable
