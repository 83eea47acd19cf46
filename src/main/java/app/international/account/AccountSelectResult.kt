package app.international.account

import android.os.Parcelable
import app.ui.model3.PhonePatternUiModel
import kotlinx.parcelize.Parcelize

/**
 * The pattern chosen in the international account select backdrop, sent as its fragment result under
 * "InternationalAccountSelectBackdrop#resultKey" (ActionDispatcher2 kind 23). The transfer screen's listener
 * (app.deferred.TransferResultListener) reads that key as app.accountselect.AccountSelected's account, a name not
 * yet joined to this class; [account] is named after it.
 */
@Parcelize
data class AccountSelectResult(val account: PhonePatternUiModel) : Parcelable
