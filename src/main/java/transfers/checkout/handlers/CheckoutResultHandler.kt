/*
 * Receives a keyed result from the checkout flow and passes it to a TransferProcessDialog: mode 0
 * shows processing or finishes the dialog with a JSON actionStatus, then resets the flow's
 * transaction data, while any other mode cancels the flow.
 */
package transfers.checkout.handlers

import android.os.Bundle
import app.ecomm.parcel.FlowResult
import app.ecomm.parcel.PayloadResult
import app.ecomm.parcel.ProcessingResult
import org.json.JSONObject

// Mode 0 handles the result bundle of the checkout flow; any other mode cancels the flow.
class CheckoutResultHandler(
    private val fragment: TransferProcessDialog,
    private val mode: Int
) : (String, Any) -> Unit {
    override fun invoke(requestKey: String, value: Any) {
        when (mode) {
            0 -> {
                // The cast throws ClassCastException if mode 0 is given anything other than a
                // Bundle.
                val bundle = value as Bundle
                when (val result = bundle.getParcelable<FlowResult>("result")) {
                    is ProcessingResult -> {
                        fragment.showProcessing()
                    }
                    is PayloadResult -> {
                        val transferResult = result.payload
                        val txnId = transferResult?.actionStatus
                        fragment.finishWithResult(JSONObject().apply { put("actionStatus", txnId) }.toString())
                    }
                    null -> {}
                }

                // This runs after every result, including a missing one.
                fragment.flow?.flowManager?.executeTransaction(
                    TransferFlowManager.ResetTransactionData
                )
            }
            else -> fragment.cancelFlow()
        }
    }

}
