/*
 * Sends the SMS-confirmed transfer through the gateway and acts on the outcome. Success and
 * failure each finish the flow on the main dispatcher, and a failure also shows the SMS
 * confirmation with the gateway's error.
 */
package app.account.ui

import app.parcel12.SMSEntered as SmsEnteredAction
import base.error.Failure
import base.error.Success
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class SubmitTransferAction(
    private val viewModel: FennoDexViewModel,
    private val sourceKey: String,
    private val requisite: SmsEnteredAction,
    private val targetKey: String
) {
    suspend operator fun invoke() {
        // A null at any step in this chain passes no (empty) request params to the gateway rather than
        // aborting.
        val requestParams = viewModel.getValidationData()?.transactionAction?.requestParams

        // The source key is passed as the commission response id and the target key as the SMS
        // send API path. The code and input type come from the entered SMS requisite.
        when (val transfer = viewModel.makeTransferUseCase.braleRiaGateAway.sendRequestV44(
            commissionDataResponseId = sourceKey,
            smsCode = requisite.smsCode,
            smsInputType = requisite.smsInputType,
            savedCardNativeAcquirerSmsSendApiPath = targetKey,
            extraParameters = requestParams.orEmpty()
        )
        ) {
            is Success -> {
                // Only the result action switches to the main dispatcher, because it finishes the
                // flow and emits the confirm flag.
                withContext(Dispatchers.Main) {
                    MarkSuccessAction(viewModel).invoke()
                }
            }

            is Failure -> {
                withContext(Dispatchers.Main) {
                    MarkFailedAction(viewModel).invoke()
                }
                // This call runs back in the caller's context, after the FAILED result has already
                // been recorded.
                viewModel.showSmsConfirmation(transfer.error)
            }
        }
    }
}
