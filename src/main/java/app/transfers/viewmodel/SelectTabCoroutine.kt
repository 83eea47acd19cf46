/*
 * Switches the transfer screen to another tab, but only when the requested index differs from the
 * current one, taken from the saved-state handle or else from requestCounter.
 */
package app.transfers.viewmodel

import account.SingleCurrencyAmountState
import java.math.BigDecimal

internal class SelectTabCoroutine(
    private val viewModel: TransfersViewModel,
    private val tabIndex: Int,
) {
    suspend operator fun invoke() {
        val currentTab = viewModel.savedStateHandle.get<Int>("kz.garroro.mobile.international_transfers.presentation.viewmodels#SelectedTab") ?: viewModel.requestCounter
        if (currentTab != tabIndex) {
            viewModel.requestCounter = tabIndex
            viewModel.savedStateHandle["kz.garroro.mobile.international_transfers.presentation.viewmodels#SelectedTab"] = tabIndex
            val uiState = viewModel.transfersModel.category.tabs
            val accountUiState = viewModel.buildTabsState(tabIndex, uiState, null)
            viewModel.targetState.value = accountUiState
            // Clearing the saved amount and resetting it to zero stops an earlier tab's amount
            // from being restored; the submit button and fee are then recomputed from that zero.
            viewModel.savedStateHandle["kz.garroro.mobile.international_transfers.presentation.viewmodels#AmountState"] = null
            viewModel.amountState.value = SingleCurrencyAmountState(sourceAmount = BigDecimal.ZERO)
            viewModel.updateSubmitButton()
            viewModel.recalculateFee(viewModel.amountState.value.sourceAmount)
            // tabIndex must be a valid index into the tabs list, or this lookup throws.
            viewModel.trackTabSelected(uiState[tabIndex].extType)
        }
    }
}
