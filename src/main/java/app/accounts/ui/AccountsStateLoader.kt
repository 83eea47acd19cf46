/*
 * Rebuilds the accounts success state from the view model's latest replayed state, its account
 * list and toggles, and the checkout configuration, then saves the result back to the view model.
 */
package app.accounts.ui

import app.result.SuccessResult
import app.account.model3.AccountsData
import app.model13.PaymentData

class AccountsStateLoader(
    private val viewModel: OPayCheckoutViewModel,
    private val config: PaymentData
) {
    suspend fun load() {
        val currentState = viewModel.uiStateEmitter.replayCache
        // Stops without saving unless the first replayed state is a SuccessResult, so an empty
        // replay cache also ends here.
        val successState = currentState.firstOrNull() as? SuccessResult ?: return
        val accounts = viewModel.getAccounts()
        val accountsCount = viewModel.getAccounts().size
        val isBalanceHidden = viewModel.isBalanceHidden("BalanceHidden")
        val uiMapper = viewModel.uiMapper
        viewModel.saveUiState(SuccessResult(AccountsData(accounts, config.showMessage,
            uiMapper.countBadge(accountsCount, config.canHideBalance, isBalanceHidden)),
            viewModel.getToggles(),
            uiMapper.toSummary(config, viewModel::evalTotalAmountValue),
            viewModel.isAccountInToggles(config.consentData)))
    }
}
