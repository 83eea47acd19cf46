/*
 * Checks a launched transfer before it is sent. The source account, the target account and the
 * amount are each checked, and every failure is pushed to the UI on its own viewModelScope
 * coroutine. Only when no check fails does it hand off to ValidationResultHandler on the IO
 * dispatcher.
 */
package app.account.ui

import androidx.lifecycle.viewModelScope
import app.R
import base.error.BaseError
import base.error.BaseErrorType
import app.error2.ErrorInfo
import app.transfer.field.AccountType
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.math.BigDecimal

class AmountValidator(private val viewModel: FennoDexViewModel) {
    suspend fun validate() {
        val transferData = viewModel.launchTransferData
        // Returns without emitting anything when there is no transfer data or its validate action
        // has no endpoint.
        if ((transferData?.validateAction?.endpoint) == null) {
            return
        }
        val sourceAccount = transferData?.sourceAccount
        val accountValidationUseCase = viewModel.accountValidationUseCase
        val resourceManager = viewModel.resourceManager
        // All three checks run even after one fails, so every faulty field is reported at once.
        // This flag only decides whether the request is sent at the end.
        var anyErrorOccurred = false
        val sourceAccountError = accountValidationUseCase.validate(sourceAccount, resourceManager)
        if (sourceAccountError != null) {
            // The emit is launched and not awaited, so the error may reach the UI after validate
            // has returned.
            viewModel.viewModelScope.launch {
                EmitBankSelectionAction(viewModel, sourceAccountError)()
            }
            anyErrorOccurred = true
        }
        val currentTransferData = viewModel.launchTransferData
        val targetAccountError = accountValidationUseCase.validate(currentTransferData?.targetAccount, resourceManager)
        if (targetAccountError != null) {
            viewModel.viewModelScope.launch {
                EmitTargetSelectionAction(viewModel, targetAccountError)()
            }
            anyErrorOccurred = true
        }
        // A missing amount counts as zero and so fails the check. compareTo ignores scale, so 0.00
        // is also treated as zero.
        val transferAmount = viewModel.amountModelState?.sourceAmountCurrency?.amount ?: BigDecimal.ZERO
        val amountError: ErrorInfo? = if (transferAmount.compareTo(BigDecimal.ZERO) <= 0) {
            val errorMessage = resourceManager.getString(R.string.account_transfer_error_less_or_equal_zero)
            val baseError = BaseError(
                type = BaseErrorType.VALIDATION,
                description = errorMessage,
                parameters = emptyMap()
            )
            ErrorInfo(baseError, AccountType.AMOUNT)
        } else {
            null
        }
        if (amountError != null) {
            viewModel.viewModelScope.launch {
                FieldErrorEmitter(viewModel, amountError).emit()
            }
            anyErrorOccurred = true
        }
        if (anyErrorOccurred) {
            return
        }
        // The request runs on IO, and validate returns without waiting for its result.
        viewModel.viewModelScope.launch(Dispatchers.IO) {
            ValidationResultHandler(viewModel).handle()
        }
    }
}
