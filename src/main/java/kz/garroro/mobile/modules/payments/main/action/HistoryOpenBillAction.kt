/*
 * Fetches a payment receipt by its URL and parses the reply into a HistoryBillItem. call wraps the
 * URL in a PAY_HISTORY_RECEIPT message and passes Res.READER to the shared server object to parse
 * the response.
 */
package kz.garroro.mobile.modules.payments.main.action

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.payments.main.model.HistoryBillItem
import kz.garroro.mobile.utils.json.JSObject

object HistoryOpenBillAction {
    fun call(receiptUrl: String): DeferredResult<Res> = server.sendMessage(Req(receiptUrl), Res.READER)

    private class Req(val receiptUrl: String) : ClientMessage {
        override val action = "PAY_HISTORY_RECEIPT"

        override fun toJSObject(): JSObject = JSObject().apply {
            putString("receiptUrl", receiptUrl)
        }
    }

    class Res(
        val historyBillItem: HistoryBillItem,
    ) {
        companion object {
            /**
             * Only the "paymentReceipt" object of the reply is read, and HistoryBillItem.READER
             * parses it.
             */
            val READER = { src: JSObject ->
                Res(
                    historyBillItem = src.getObject("paymentReceipt", HistoryBillItem.READER),
                )
            }
        }
    }
}
