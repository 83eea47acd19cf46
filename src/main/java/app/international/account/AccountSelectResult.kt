package app.international.account

import android.os.Parcelable
import app.ui.model3.PhonePatternUiModel
import kotlinx.parcelize.Parcelize

/**
 * The pattern chosen in the international account select backdrop, sent as its fragment result under
 * "InternationalAccountSelectBackdrop#resultKey" (ActionDispatcher2 kind 23); the transfer screen reads [account]
 * back (app.deferred.TransferResultListener).
 */
@Parcelize
data class AccountSelectResult(val account: PhonePatternUiModel) : Parcelable
