/*
 * Requests payment details for a remote QR receipt URL. The message is sent under
 * QR_PAY_RECEIPT_V2, and the reply is parsed with QrRemoteBillData.READER.
 */
package kz.garroro.mobile.modules.qr.actions

import kz.garroro.mobile.core.async.model.DeferredResult
import kz.garroro.mobile.core.network.ClientMessage
import kz.garroro.mobile.core.network.server
import kz.garroro.mobile.modules.qr.model.QrRemoteBillData
import kz.garroro.mobile.utils.json.JSObject

object QrRemoteBillAction {

    class Request(val url: String) : ClientMessage {

        override val action: String
            get() = "QR_PAY_RECEIPT_V2"

        override fun toJSObject(): JSObject = JSObject().apply {
            // This message sends the URL under the key "receiptUrl", while the remote pay and scan
            // requests use "url".
            putString("receiptUrl", url)
        }
    }

    fun call(url: String): DeferredResult<QrRemoteBillData> {
        return server.sendMessage(
            Request(url),
            QrRemoteBillData.READER
        )
    }
}
