package app.result

import app.account.model3.AccountsData
import app.parcel15.PaymentDataUiModel
import app.parcel15.ToggleUiModel
import kotlinx.parcelize.Parcelize

/**
 * Success outcome carrying the accounts, toggles, payment data and whether consent must be shown.
 * It is parcelable so it can be passed between screens.
 */
@Parcelize
data class SuccessResult(
    val accountsData: AccountsData,
    val toggles: List<ToggleUiModel>,
    val data: PaymentDataUiModel,
    val showConsent: Boolean,
) : ParcelableModel() {
    /** [data], under the name the backdrop's state handler (accountactions.DispatchingLambda kind 7) reads it by. */
    val dataModel: PaymentDataUiModel
        get() = data

    // Reports the short result name instead of the class name.
    override fun toString(): String =
        "Success(accountsData=$accountsData, toggles=$toggles, data=$data, showConsent=$showConsent)"
}
