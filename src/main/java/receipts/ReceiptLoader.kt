package receipts

import app.chat.thread.awaitPaymentStatus
import kz.garroro.mobile.payments.flow.PaymentMainFlow

/**
 * Loads a payments receipt link and shows it: PaymentMainFlow.showReceiptFragment's asynchronous
 * branch (links that are not tickets). It is the first commit's [awaitPaymentStatus], which fetches
 * the bill item for the link, shows the receipt dialog through the flow (SwitchLambda 23) and
 * reports a failed request to the flow's onActionFailure.
 */
object ReceiptLoader {

    suspend fun open(flow: PaymentMainFlow, receiptUrl: String) {
        awaitPaymentStatus(receiptUrl, flow)
    }
}
