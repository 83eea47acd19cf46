/*
 * Sends the transfer confirmation for the transaction data stored in the view model and turns the
 * result into state, events and analytics. Success copies the response, titled with the transfer
 * id, into the transaction data for emitSelectionUpdateCoroutine. Failure sets ErrorState, emits
 * an error event and tracks the error. Event emissions run in their own viewModelScope coroutines,
 * so invoke returns without waiting for them.
 */
package app.checkout.flow

import androidx.lifecycle.viewModelScope
import app.model.parcel.ErrorState
import app.currency3.TransferAnalyticsData
import base.error.Failure
import base.error.Success
import kotlinx.coroutines.launch
import kotlin.NoWhenBranchMatchedException

internal class CheckoutConfirmationFlow(
    private val viewModel: FennoDexViewModel2,
    private val analyticsData: TransferAnalyticsData?
) {

    suspend operator fun invoke() {
        // получаем transaction data
        val txData = viewModel.getTransactionData() ?: return
        val txAction = txData.transactionActionData ?: return
        val validation = txData.validationResult

        // Both card ids go as null, so only the transfer id and the CVV from validation identify
        // the transfer.
        val result = viewModel.transferTransactionUseCase.repository.confirmTransfer(
            transferId = validation.transferId,
            sourceCardId = null,
            targetCardId = null,
            sourceCardCvv = validation.sourceCardCVV,
            endpoint = txAction.endpoint,
            requestParams = txAction.requestParams
        )

        when (result) {
            is Success -> {
                val response = result.data
                // The title becomes the transfer id read again from the view model. If the view
                // model no longer holds transaction data, both the title and
                // updatedTransactionData are null.
                val updatedResponse = response.copy(title = viewModel.getTransactionData()?.validationResult?.transferId)
                val updatedTransactionData = viewModel.getTransactionData()?.copyWithTransactionResult(updatedResponse)
                viewModel.viewModelScope.launch {
                    emitSelectionUpdateCoroutine(viewModel, updatedResponse, updatedTransactionData)
                }
            }
            is Failure -> {
                viewModel.pendingEffects.emit(ErrorState)

                val error = result.error

                // если требуется отдельный UI (например, BOTTOM_SHEET) — можно направить событие на показ
                if (error.code == "BOTTOM_SHEET") {
                    // Error code BOTTOM_SHEET takes the bottom-sheet path, which still falls back
                    // to a plain result event when the error has no ext.
                    viewModel.viewModelScope.launch { EmitTransferDetails(viewModel, error).invoke() }
                } else {
                    viewModel.viewModelScope.launch { EmitFailureState(viewModel, error).invoke() }
                }

                viewModel.logTransferValidationErrorOccurredUseCase.trackValidationError(
                    transfersAnalyticsData = analyticsData,
                    fieldName = null,
                    errorCode = error.code,
                    errorText = error.title,
                    checkoutStep = "transfers_checkout_confirmation",
                    cardType = null,
                    additionalFields = analyticsData?.analyticsData.orEmpty()
                )
            }
            else -> throw NoWhenBranchMatchedException()
        }
    }
}
