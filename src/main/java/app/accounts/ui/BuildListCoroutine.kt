/*
 * Builds the success screen state and stores it through saveUiState. It puts the accounts and a
 * badge header into AccountsData, then adds the toggles, the given UI model and a consent flag to
 * form a SuccessResult.
 */
package app.accounts.ui

import app.account.model3.AccountsData
import app.model13.PaymentData
import app.parcel15.PaymentDataUiModel
import app.result.SuccessResult

private suspend fun OPayCheckoutViewModel.buildListCoroutine(
    paymentModel: PaymentData,
    successModel: PaymentDataUiModel
) {
    val accounts = getAccounts()
    val balance = AccountsData(
        accounts = accounts,
        showMessage = paymentModel.showMessage,
        header = balanceMapper.countBadge(
            count = getAccounts().size,
            canHide = paymentModel.canHideBalance,
            savedHidden = isBalanceHidden("BalanceHidden")
        )
    )
    val uiState = SuccessResult(
        accountsData = balance,
        toggles = getToggles(),
        data = successModel,
        showConsent = paymentModel.consentData.isAccountInToggles()
    )
    saveUiState(uiState)
}
