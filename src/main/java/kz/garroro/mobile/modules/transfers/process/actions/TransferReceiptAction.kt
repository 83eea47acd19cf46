/*
 * Asks the server for a transfer receipt by its URL and decodes the reply with
 * TransferReceiptData.READER into the returned DeferredResult.
 */
package kz.garroro.mobile.modules.transfers.process.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.transfers.process.model.TransferReceiptData
import kz.garroro.mobile.utils.json.JSObject

object TransferReceiptAction {

    fun call(receiptUrl: String?): DeferredResult<TransferReceiptData> {
        return server.sendMessage(
            Request(receiptUrl),
            TransferReceiptData.READER
        )
    }

    private class Request(val receiptUrl: String?) : ClientMessage {

        override val action: String = "TRANSFER_RECEIPT"

        override fun toJSObject(): JSObject {
            // The value is held as receiptUrl but is sent under the key url. A null URL is passed
            // on unchanged.
            return JSObject().putString("url", receiptUrl)
        }
    }
}
