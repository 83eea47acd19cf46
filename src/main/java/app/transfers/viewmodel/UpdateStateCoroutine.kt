/*
 * Gathers the current amount, target, fee and message states from the view model and hands them to
 * submitTransfer.
 */
package app.transfers.viewmodel

import account.CardAccount
import account.FeeUiState
import account.MessageUiState
import account.MultiCurrencyAmountState
import account.PhoneAccount
import account.SavedCardState

/**
 * Reads the current form state and passes it to the view model.
 */
class UpdateStateCoroutine(private val viewModel: TransfersViewModel) {
    suspend fun updateState() {
        val transfersModel = viewModel.transfersModel

        // as? gives null when a state has another type, so submitTransfer gets null for each
        // account kind the target state isn't.
        val amountUiState = viewModel
            .amountState
            .value as? MultiCurrencyAmountState

        val accountModel = viewModel.targetState.value as? CardAccount
        val phoneAccountModel = viewModel.targetState.value as? PhoneAccount
        val savedCardState = viewModel.targetState.value as? SavedCardState

        // Unlike the casts above, these use as, so the values passed are never null.
        val feeState = viewModel.feeState.value as FeeUiState
        val messageState = viewModel.tabState.value as MessageUiState

        viewModel.submitTransfer(
            model = transfersModel,
            amount = amountUiState,
            cardAccount = accountModel,
            phoneAccount = phoneAccountModel,
            requisiteAccount = savedCardState,
            fee = feeState,
            message = messageState
        )
    }
}
