/*
 * Requests an SMS confirmation code for the current transfer. Only a failed request is reported,
 * as a system error on the view model's event flow.
 */
package app.checkout.flow

import android.content.Context
import app.context.ContextUtils
import app.events.ResultEvent
import app.ui.dialog.ViewUtils
import app.ui.dialog.toBaseError
import actions.model.AsyncError
import actions.model.ErrorType
import base.error.Failure
import base.error.Success

class EmitSystemError(
    private val viewModel: FennoDexViewModel2
) {
    suspend operator fun invoke() {
        // Every link from the transaction data to the transfer id must be present, as must the
        // confirm action's endpoint and type; otherwise nothing is sent. The type is only checked
        // and never passed on.
        val transactionData = viewModel.getTransactionData() ?: return
        val validationResult = transactionData.validationResult ?: return
        val transferId = validationResult.transferId ?: return
        val confirmData = viewModel.getTransactionData()?.confirmActionData
        val endpoint = confirmData?.endpoint
        val type = viewModel.getTransactionData()?.confirmActionData?.type
        if (type == null || endpoint == null) return
        when (val result = viewModel.requestSmsUseCase.smsGateWay.sendSmsCode(endpoint, transferId)) {
            is Success -> Unit
            is Failure -> {
                // The error title is a fixed localized string rather than the gateway's failure,
                // read through the application context held by ContextUtils.
                val message = ViewUtils.getString(
                    ContextUtils.context as Context,
                    R.string.common_transfer_sms_confirmation
                )
                val errorDetails = AsyncError(
                    type = ErrorType.SYSTEM,
                    title = message
                )
                viewModel.eventFlow.emit(ResultEvent(ViewUtils.toBaseError(errorDetails)))
            }
        }
    }
}
