/*
 * Validates the pending transfer and, on success, saves the selected accounts before preparing the
 * transaction. It needs a fee with a total, both accounts and transfer data from the view model;
 * if any of these is missing, it returns without validating or reporting anything. A failed
 * validation goes to the view model's async error handler with the effect handler's params. On
 * success it writes the target and source state and then passes the result data to
 * prepareTransactionData.
 */
package app.checkout.flow

import app.model.parcel.DomesticAccountState
import app.model.parcel.DomesticAccountUiState
import app.ui.helpers.mapToRequestData
import base.error.Failure
import base.error.Success

/**
 * Проверяет перевод и при успехе сохраняет состояния выбранных аккаунтов перед подготовкой транзакции.
 *
 * @property viewModel Базовый checkout view model.
 * @property effects Источник параметров для обработки ошибки.
 */
class CardSelectionSync(
    private val viewModel: FennoDexViewModel,
    private val effects: EventEffectHandler
) {
    suspend operator fun invoke() {
        val fee = viewModel.calculateFee(viewModel.getAmount(), viewModel.getCurrency()) ?: return
        val feeTotal = fee.feeTotal ?: return
        val sourceAccount = viewModel.getSourceAccount()
        val targetAccount = viewModel.getTargetAccount()
        val transferData = viewModel.getTransferData()
        val (source, target, data) =
            (if (sourceAccount != null && targetAccount != null && transferData != null) Triple(sourceAccount, targetAccount, transferData) else null)
                ?: return

        // The input method comes from the source account, then the target account, then the
        // "manual-card" default; the amount and the fee total are passed as separate values.
        when (val result = viewModel.transferValidationUseCase(
            sourceAccount = source,
            targetAccount = target,
            amount = viewModel.getAmount(),
            totalAmount = feeTotal,
            inputMethod = viewModel.getSourceAccount()?.requisiteInputMethod ?: viewModel.getTargetAccount()?.requisiteInputMethod ?: "manual-card",
            data.validateActionData
        )) {
            is Failure -> viewModel.handleAsyncError(result.error, effects.params)
            is Success -> {
                // Each account is stored both in its state holder and in savedStateHandle under
                // the target or source key, and the transaction is prepared only after both
                // writes.
                val targetAccountData = viewModel.getTargetAccount()
                targetAccountData?.let { accountData ->
                    viewModel.secondaryState.value = DomesticAccountUiState(accountData.mapToRequestData())
                    viewModel.savedStateHandle["targetUiState"] = DomesticAccountUiState(accountData.mapToRequestData())
                }
                viewModel.getSourceAccount()?.let { accountData ->
                    viewModel.tertiaryState.value = DomesticAccountState(accountData.mapToRequestData())
                    viewModel.savedStateHandle["sourceUiState"] = DomesticAccountState(accountData.mapToRequestData())
                }
                viewModel.prepareTransactionData(result.data)
            }
        }
    }
}
