/*
 * Submits the SMS confirmation for a pending transfer and moves the flow to its next screen. check
 * reads the endpoint, request parameters and CVV stored in the flow's transactionData, sends them
 * with the client, phone and recipient data, and suspends until the TransferTransactionResponse
 * arrives. It then stamps the validation step's transferId onto both the response and the stored
 * transaction result, and closes the SMS input. Finally it either starts an e-commerce check, when
 * the response carries an emitent URL, or delivers the final result. Whether a dialog or a
 * full-screen variant is used depends on whether the flow has a presentMode.
 */
package app.transfer.flow

import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.ecomm.parcel.PayloadResult
import app.async.await
import fragments.findParentFlowFragment
import fragmentresult.sendResult
import kz.garroro.core_domain.models.async.AsyncException
import kz.garroro.mobile.transfers.flow.TransferProcessFlow
import app.error.SmsInputType
import app.model7.SessionReset
import transfer.TransferService
import app.transfer.model3.TransferTransactionResponse

class SmsCodeCheckCoroutine(
    private val flow: TransferProcessFlow,
    private val clientId: String,
    private val phoneNumber: String,
    private val recipientData: SmsInputType,
    private val useRedesign: Boolean,
) {
    suspend fun check() {
        try {
            // Without an endpoint there is nothing to submit, so check returns early, with no
            // request, no UI change and no failure callback.
            val endpoint = flow.transactionData?.transactionActionData?.endpoint ?: return
            val sourceCardCVV = flow.transactionData?.validationResult?.sourceCardCVV
            val requestParams = flow.transactionData?.transactionActionData?.requestParams

            // await suspends until the request completes; a failed request surfaces as
            // AsyncException, skips every step below and lands in the catch.
            val result: TransferTransactionResponse =
                TransferService.sendRequest(
                    clientId,
                    phoneNumber,
                    recipientData,
                    sourceCardCVV,
                    endpoint,
                    requestParams,
                    useRedesign,
                ).await()

            // The copied response is the one that later goes to the fragment result or the
            // thank-you page, so it carries the transferId from validation.
            val withTransferId =
                result
                    .copy(transferId = flow.transactionData?.validationResult?.transferId)
            val withTransferResult =
                flow.transactionData
                    ?.transactionResult
                    ?.copy(transferId = flow.transactionData?.validationResult?.transferId)
            // If transactionData is null it stays null; otherwise the stamped result replaces the
            // stored one, which the e-commerce screens then receive through flow.transactionData.
            flow.transactionData = flow.transactionData?.withTransactionResult(withTransferResult)

            // The SMS input is closed before navigating: the older dialog through its listener
            // with SessionReset, the redesigned screen by sending a result.
            if (!flow.isSmsRedesignFeature) {
                flow.smsDialogActionListener?.invoke(SessionReset)
            } else {
                flow.flowManager.beginTransaction().sendResult()
            }

            if (withTransferId.ecomInfo?.emitentUrl != null) {
                if (flow.presentMode != null) {
                    flow.showEcommCheckDialog(
                        flow.transactionData,
                        flow.presentMode,
                    )
                    // The dialog's outcome is listened for on the enclosing flow fragment of the
                    // last shown fragment, or on the activity when there is none, and
                    // ResultListener with code 2 handles it.
                    val parent = flow.lastFragment?.findParentFlowFragment() as? Fragment
                    flow.flowManager
                        .beginTransaction()
                        .setFragmentResultListener(
                            "kz.garroro.mobile.EcommCheckDialog#EcommDialogCheckResult",
                            parent ?: flow.flowActivity,
                            ResultListener(flow, 2),
                        )
                } else {
                    flow.showEcommCheckFragment(flow.transactionData)
                }
            } else {
                // In dialog mode the stamped response goes back as a fragment result, wrapped in
                // PayloadResult under "result"; without a presentMode the thank-you page is shown
                // directly.
                if (flow.presentMode != null) {
                    flow.flowManager
                        .beginTransaction()
                        .setFragmentResult(
                            "kz.garroro.mobile.SmsCodeCheckDialog#resultSmsCodeCheckDialogToVectorSelectDiialog",
                            bundleOf(
                                "result" to PayloadResult(withTransferId),
                            ),
                        )
                } else {
                    flow.showThankYouPageFragment(withTransferId)
                }
            }
        } catch (e: AsyncException) {
            // Only AsyncException is caught, and the flow decides how to present its error.
            flow.onSmsCheckFailed(e.error)
        }
    }
}
