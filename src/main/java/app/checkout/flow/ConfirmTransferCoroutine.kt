/*
 * Confirms a transfer by posting the SMS code, its input type, the source card CVV, the extra code
 * and the request params to the domestic transfer gateway, then reports the outcome on the view
 * model's event flow. On success it writes transaction data carrying the validation transfer id
 * into the view model's handle and, on the main dispatcher, emits a DualFlagEvent with true and
 * then a navigation action. On failure it emits a DualFlagEvent with false and a ResultEvent with
 * the error, then logs the error through ValidationErrorTracker.
 */
package app.checkout.flow

import app.events.DualFlagEvent
import app.events.ResultEvent
import app.events.TransactionAction
import app.events.TransferTransactionAction
import app.analytics.transfers.ValidationErrorTracker
import app.core2.CompositeHelper
import app.garleto.ComponentHolder
import app.transfer.TransactionData
import app.transfer.model.TransferTransactionData
import base.error.BaseErrorType as ErrorKind
import base.error.Failure
import base.error.Success
import feature.sms.SmsEnteredState
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

internal suspend fun confirmTransferCoroutine(
    viewModel: FennoDexViewModel2,
    sessionId: String,
    smsEntered: SmsEnteredState,
    code: String
) {
    val service = viewModel.transferTransactionUseCase
    val smsInputType = smsEntered.smsInputType
    // When getTransactionData returns null, the CVV and the params are passed to the gateway as
    // null.
    val sourceCardCVV = viewModel.getTransactionData()?.validationResult?.sourceCardCVV
    val paymentDetails = viewModel.getTransactionData()?.transactionActionData?.requestParams
    
    when (
        val confirmationResult = service.domesticTransferGateWay.postDomesticRequest(sessionId, smsEntered.smsCode, smsInputType, sourceCardCVV, code, paymentDetails)
    ) {
        is Success -> {
            // The cast expects the success payload to be TransferTransactionData and throws
            // otherwise; the transfer id is replaced by the one from the validation result, or
            // null when there is no transaction data.
            val confirmedCheckout = (confirmationResult.data as TransferTransactionData).copy(transferId = viewModel.getTransactionData()?.validationResult?.transferId)
            val transactionResult = viewModel.getTransactionData()?.transactionResult?.copy(
                transferId = viewModel.getTransactionData()?.validationResult?.transferId
            )
            // With no transaction data this is null, and null is what gets stored under the key.
            val updatedTransactionData = viewModel.getTransactionData()?.let { TransactionData.copyWithTransactionResult(it, transactionResult) }
            viewModel.handle["kz.garroro.domestic_transfers.presentation.view#TransactionData"] = updatedTransactionData
            
            // Emitting inside one main-dispatcher block keeps the order: the flag event first,
            // then the action.
            withContext(Dispatchers.Main) {
                // The second flag is true to mark success; the cast throws if secondDependency is
                // not a CompositeHelper.
                viewModel.eventFlow.emit(DualFlagEvent((ComponentHolder.provideHelper().secondDependency as CompositeHelper).hasDotSetting(), true))
                
                val ecomInfo = confirmedCheckout.ecomInfo
                // With an emitent URL, the stored transaction data is sent as a TransactionAction,
                // and nothing is sent when it is absent; without a URL, the confirmed checkout is
                // sent instead.
                if (ecomInfo?.emitentUrl != null) {
                    viewModel.getTransactionData()?.let { viewModel.eventFlow.emit(TransactionAction(it)) }
                } else {
                    viewModel.eventFlow.emit(TransferTransactionAction(confirmedCheckout))
                }
            }
        }
        is Failure -> {
            withContext(Dispatchers.Main) {
                viewModel.eventFlow.emit(DualFlagEvent((ComponentHolder.provideHelper().secondDependency as CompositeHelper).hasDotSetting(), false))
            }
            withContext(Dispatchers.Main) {
                viewModel.eventFlow.emit(ResultEvent(confirmationResult.error))
            }
            
            // A VALIDATION error is tracked under the "smsCode" field with that parameter's value,
            // which must be a String or null or the cast throws; any other type is tracked with no
            // field and the title, else the description, else an empty string.
            when (confirmationResult.error.type) {
                ErrorKind.VALIDATION -> {
                    ValidationErrorTracker.trackSmsConfirmation(viewModel.logTransferValidationErrorOccurredUseCase,
                        smsEntered.transferAnalyticsData,
                        "smsCode",
                        confirmationResult.error.code,
                        confirmationResult.error.parameters["smsCode"] as String?, 0
                    )
                    withContext(Dispatchers.Main) {
                        viewModel.eventFlow.emit(ResultEvent(confirmationResult.error))
                    }
                }
                else -> {
                    ValidationErrorTracker.trackSmsConfirmation(viewModel.logTransferValidationErrorOccurredUseCase,
                        smsEntered.transferAnalyticsData,
                        null,
                        confirmationResult.error.code,
                        confirmationResult.error.title ?: confirmationResult.error.description ?: "", 0
                    )
                }
            }
        }
    }
}
