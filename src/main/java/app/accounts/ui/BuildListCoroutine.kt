package app.accounts.ui

import app.account.model3.AccountsData
import app.model13.PaymentData
import app.parcel15.PaymentDataUiModel
import app.result.SuccessResult

private suspend fun OPayCheckoutViewModel.buildListCoroutine(
    paymentModel: PaymentData,
    successModel: PaymentDataUiModel
) {
    // Both list and badge count come from getAccounts(); it is called twice, so the count could
    // differ if accounts change between calls.
    val accounts = getAccounts()
    val balance = AccountsData(
        accounts = accounts,
        message = paymentModel.showMessage,
        balanceNotes = balanceMapper.countBadge(
            count = getAccounts().size,
            canHide = paymentModel.canHideBalance,
            savedHidden = isBalanceHidden("BalanceHidden")
        )
    )
    val uiState = SuccessResult(
        balance = balance,
        toggles = getToggles(),
        successModel = successModel,
        hasToggles = paymentModel.consentData.isAccountInToggles()
    )
    // The whole success state is replaced at once, merging no previous fields.
    saveUiState(uiState)
}
