/*
 * Confirms a transfer with the entered SMS code through the transfer gateway, then updates the UI
 * and analytics from the result. The gateway call runs in the caller's coroutine context, and
 * every UI event is emitted after switching to the main dispatcher. On failure, loading is hidden,
 * the error is shown as an alert and a checkout SMS confirmation analytics event is sent;
 * validation errors also go through emitResult. On success, the transfer id from the stored
 * validation result is copied into both the response and the saved transaction data before the SMS
 * screen is closed.
 */
package app.fennodex

import analytics9.AnalyticsEventImpl
import base.error.Failure
import base.error.BaseErrorType as FailureType
import base.error.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import app.transfer.model3.TransferTransactionResponse
import app.transfer7.TransactionData
import app.transfer7.TransferTransactionData
import app.sms3.SMSEntered as SmsEntered

internal suspend fun submitSmsCode(
    viewModel: FennoDexViewModel,
    paramId: String,
    action: SmsEntered,
    paramType: String,
) {
    val checkoutRequest = viewModel.transferTransactionUseCase
    val smsInputType = action.smsInputType
    // These are null when no transaction data or action data is stored, and the null is passed to
    // the gateway as it is.
    val requestParams = viewModel
        .getTransactionData()
        ?.transactionActionData
        ?.requestParams
    val transferTransactionGateWay = checkoutRequest.transferTransactionGateWay
    val result = transferTransactionGateWay.confirmTransfer(
        paramId,
        action.smsCode,
        smsInputType,
        requestParams,
        paramType,
    )
    when (result) {
        is Failure -> {
            val error = result.error
            // Loading is hidden before the alert, so collectors receive SmsClosed(false) ahead of
            // AlertRequested.
            withContext(Dispatchers.Main) {
                emitLoadingHidden(
                    viewModel,
                )
            }
            val error1 = result.error
            withContext(Dispatchers.Main) { emitError(viewModel, error1) }
            val error2 = result.error
            // The analytics payload depends on the error type: validation errors report the
            // "smsCode" field and parameter, and other errors report a text built from the title
            // or description.
            when (error2.type) {
                FailureType.VALIDATION -> {
                    val checkoutAnalytics = viewModel.analyticsGateway
                    // Positional arguments are the analytics data, the event name, the field name,
                    // the error code and the error's "smsCode" parameter; that parameter must be a
                    // String or absent, or the cast throws.
                    val checkoutSmsConfirmationEvent = AnalyticsEventImpl(
                        action.transferAnalyticsData,
                        "transfers_checkout_sms_confirmation",
                        "smsCode",
                        error.code,
                        error.parameters.get("smsCode") as String?,
                    )
                    checkoutAnalytics.sendEvent(checkoutSmsConfirmationEvent)
                    withContext(Dispatchers.Main) {
                        emitResult(
                            viewModel,
                            error,
                        )
                    }
                }
                else -> {
                    // The title is used first, then the description, then empty text; for example,
                    // a null title with the description "Timeout" gives "Timeout".
                    val strPtr: String = error.title ?: error.description ?: ""
                    val checkoutAnalytics1 = viewModel.analyticsGateway
                    val checkoutSmsConfirmationEvent1 = AnalyticsEventImpl(
                        action.transferAnalyticsData,
                        "transfers_checkout_sms_confirmation",
                        errorCode = error.code,
                        errorText = strPtr,
                    )
                    checkoutAnalytics1.sendEvent(checkoutSmsConfirmationEvent1)
                }
            }
        }
        is Success -> {
            // Assumes a successful confirmation carries TransferTransactionData; any other payload
            // type throws ClassCastException.
            val transferData = result.data as TransferTransactionData
            // The transferId comes from the stored validation result, not from the confirmation
            // response, and is null when nothing is stored.
            val updatedTransferData =
                transferData.copy(transferId = viewModel.getTransactionData()?.validationResult?.transferId)
            val transactionResult = viewModel.getTransactionData()?.transactionResult
            // Rebuilds the stored response with every field kept except the transfer id, which is
            // replaced by the validation transfer id; if no result is stored, the value stays
            // null.
            val updatedResult = if (transactionResult == null) {
                null
            } else {
                TransferTransactionResponse(
                    transactionResult.actionStatus,
                    transactionResult.title,
                    transactionResult.ecomInfo,
                    transactionResult.appReviewAlert,
                    transactionResult.widgets,
                    transactionResult.button,
                    viewModel.getTransactionData()?.validationResult?.transferId,
                    transactionResult.analyticsData,
                )
            }
            // Null when no transaction data is stored, and in that case null is written under the
            // saved-state key.
            val transactionData =
                viewModel.getTransactionData()?.let { TransactionData.withTransactionResult(it, updatedResult) }
            // Storing the data in SavedStateHandle under this key keeps the updated data across
            // process recreation.
            viewModel.savedStateHandle.set(
                "kz.garroro.international_transfers.presentation.view#TransactionData",
                transactionData
            )
            // SmsClosed(true) and the transfer action are emitted only after the saved state has
            // been updated.
            withContext(Dispatchers.Main) {
                emitLoadingAndClose(
                    viewModel,
                    updatedTransferData,
                )
            }
        }
    }
}
