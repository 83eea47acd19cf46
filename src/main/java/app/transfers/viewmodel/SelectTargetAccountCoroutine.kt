/*
 * Sets the initial target state. A value kept in the saved-state handle is restored as is.
 * Otherwise, when the category has tabs, a tab state is built for the tab matching the target
 * account. With no tabs, a saved-card state is built from the account's title, description, icon,
 * bank name and requisite input method.
 */
package app.transfers.viewmodel

import account.SavedCardState
import account.AccountBase
import app.international.ui.InternationalTransferUiModel
import app.international.ui.RequisiteInputMethod
import app.transfers.converters.resolveIconUrl
import app.payment.ui2.SavedCardUiModel

internal class SelectTargetAccountCoroutine(
    private val viewModel: TransfersViewModel,
    private val state: InternationalTransferUiModel,
) {
    suspend operator fun invoke() {
        val targetState = viewModel.savedStateHandle.get<AccountBase>("kz.garroro.mobile.international_transfers.presentation.viewmodels#TargetState")
        if (targetState != null) {
            viewModel.targetState.value = targetState
        } else {
            val targetAccount = state.targetAccountModel
            val currencyList = state.category.tabs
            if (currencyList.isNotEmpty()) {
                // The first tab whose extType is in the account's requisite types is chosen; with
                // no match, -1 is raised to 0, so the first tab is used.
                val defaultIndex = currencyList.indexOfFirst { tabModel ->
                    targetAccount.requisiteType.contains(tabModel.extType)
                }.coerceAtLeast(0)
                viewModel.trackTabSelected(viewModel.transfersModel.category.tabs[defaultIndex].extType)
                viewModel.requestCounter = defaultIndex
                // Recording the index here lets SelectTabCoroutine treat a later request for the
                // same tab as a no-op.
                viewModel.savedStateHandle["kz.garroro.mobile.international_transfers.presentation.viewmodels#SelectedTab"] = defaultIndex
                val accountUiState = viewModel.buildTabsState(defaultIndex, currencyList, targetAccount)
                viewModel.targetState.value = accountUiState
            } else {
                val savedCardUiModel = SavedCardUiModel(
                    title = targetAccount.title,
                    description = targetAccount.description,
                    iconUrl = targetAccount.iconUrl.resolveIconUrl(),
                )
                val initialCurrency = RequisiteInputMethod.fromStringValue(targetAccount.requisiteInputMethod)
                viewModel.targetState.value = SavedCardState(savedCardUiModel, targetAccount.bankName, initialCurrency)
            }
        }
    }
}
